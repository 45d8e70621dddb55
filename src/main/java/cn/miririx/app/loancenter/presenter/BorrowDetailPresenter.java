/*
 * Contract for requesting one loan's detail by id from an endpoint.
 */
package cn.miririx.app.loancenter.presenter;

public interface BorrowDetailPresenter {
    public void loadBorrowDetail(String borrowid, String url);


}
