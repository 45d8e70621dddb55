/*
 * Contract for requesting the message data for one loan by id.
 */
package cn.miririx.app.loancenter.presenter;

public interface LoanMessagePresenter {
    public void loadLoanMessage(String borrowid,String url);
}
