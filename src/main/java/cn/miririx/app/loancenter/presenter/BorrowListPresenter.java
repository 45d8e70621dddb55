/*
 * Contract for requesting one page of loan listings from an endpoint.
 */
package cn.miririx.app.loancenter.presenter;

public interface BorrowListPresenter {
    public void loadBorrowList(String pindex, String url);
}
