/*
 * Submits a loan confirmation through LoanConfirmModelImpl and reports to an InputCallback view.
 * showLoading is called before the request starts, and hideLoading runs on both outcomes. Success
 * then passes the raw reply to onInput, and failure calls onRequestFailed.
 */
package cn.miririx.app.loancenter.presenter.impl;

import cn.miririx.app.loancenter.model.Impl.LoanConfirmModelImpl;
import cn.miririx.app.loancenter.model.LoanConfirmModel;
import cn.miririx.app.loancenter.presenter.LoanConfirmPresenter;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.contract.LoadingView;

public class LoanConfirmPresenterImpl implements LoanConfirmPresenter, LoadingView {
    private LoanConfirmModel model;
    private InputCallback view;

    public LoanConfirmPresenterImpl(InputCallback view) {
        this.view = view;
        this.model = new LoanConfirmModelImpl();
    }

    @Override
    public void onError() {
        view.hideLoading();
        view.onRequestFailed();
    }

    @Override
    public void onResult(String msg) {
        view.hideLoading();
        view.onInput(msg);
    }

    @Override
    public void loadLoanConfirm(String borrowid, String amount, String password, String url) {
        view.showLoading();
        model.getLoanConfirm(this, borrowid, amount, password, url);

    }
}
