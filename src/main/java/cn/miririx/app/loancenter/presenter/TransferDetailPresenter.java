/*
 * Contract for requesting one transfer product's detail by product id.
 */
package cn.miririx.app.loancenter.presenter;

public interface TransferDetailPresenter {
    public void loadTransferDetail(String productid);
}
