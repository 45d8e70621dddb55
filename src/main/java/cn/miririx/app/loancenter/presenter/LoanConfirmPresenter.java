/*
 * Contract for sending a loan id, amount and password to an endpoint.
 */
package cn.miririx.app.loancenter.presenter;

public interface LoanConfirmPresenter {
    public void loadLoanConfirm(String borrowid, String amount, String password, String url);

}
