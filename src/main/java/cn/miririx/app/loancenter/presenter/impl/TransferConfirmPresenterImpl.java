/*
 * Confirms a transfer through TransferConfirmModelImpl and reports to an InputCallback view.
 * showLoading precedes the request, and hideLoading follows either reply. Success hands the raw
 * reply to onInput, and failure calls onRequestFailed. The model receives only the product id,
 * safe password and vcodePhone, with no URL.
 */
package cn.miririx.app.loancenter.presenter.impl;

import cn.miririx.app.loancenter.model.Impl.TransferConfirmModelImpl;
import cn.miririx.app.loancenter.model.TransferConfirmModel;
import cn.miririx.app.loancenter.presenter.TransferConfirmPresenter;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.contract.LoadingView;

public class TransferConfirmPresenterImpl implements TransferConfirmPresenter,LoadingView{
    private TransferConfirmModel model;

    private InputCallback view;
    public TransferConfirmPresenterImpl(InputCallback view) {
        this.view = view;
        model = new TransferConfirmModelImpl();
    }

    @Override
    public void onError()  {
        view.hideLoading();
        view.onRequestFailed();
    }

    @Override
    public void onResult(String msg)  {
        view.hideLoading();
        view.onInput(msg);
    }

    @Override
    public void loadTransferConfirm(String productId, String safePassword, String vcodePhone) {

        view.showLoading();
        model.getTransferConfirm(this,productId,safePassword,vcodePhone);

    }
}
