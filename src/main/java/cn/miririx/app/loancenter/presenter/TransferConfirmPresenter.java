/*
 * Contract for confirming a transfer product with safePassword and vcodePhone.
 */
package cn.miririx.app.loancenter.presenter;

public interface TransferConfirmPresenter {
    public void loadTransferConfirm(String productId, String safePassword, String vcodePhone);

}
