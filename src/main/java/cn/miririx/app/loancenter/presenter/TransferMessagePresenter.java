/*
 * Contract for requesting the message data for one transfer product.
 */
package cn.miririx.app.loancenter.presenter;

public interface TransferMessagePresenter {
    public void loadTransferMessage(String productid);
}
