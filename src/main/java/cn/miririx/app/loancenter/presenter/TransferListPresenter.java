/*
 * Contract for requesting one page of transfer listings by index.
 */
package cn.miririx.app.loancenter.presenter;

public interface TransferListPresenter {
    public void loadTransferList(String pindex);
}
