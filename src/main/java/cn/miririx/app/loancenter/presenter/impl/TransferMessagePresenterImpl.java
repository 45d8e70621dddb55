/*
 * Loads the messages for one transfer product through TransferMessageModelImpl and reports to a
 * ResultCallback view. Each reply is logged at error level, then loading ends and the raw string
 * goes to onDataLoaded. A failure ends loading and shows the no-data state. Unlike the loan
 * message presenter, no reply is checked for a login marker.
 */
package cn.miririx.app.loancenter.presenter.impl;

import android.util.Log;

import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.Impl.TransferMessageModelImpl;
import cn.miririx.app.loancenter.model.TransferMessageModel;
import cn.miririx.app.loancenter.presenter.TransferMessagePresenter;
import cn.miririx.app.usercenter.contract.LoadingView;

public class TransferMessagePresenterImpl implements TransferMessagePresenter,LoadingView{
    private ResultCallback view;
    private TransferMessageModel model;

    public TransferMessagePresenterImpl(ResultCallback view) {
        this.view = view;
        this.model = new TransferMessageModelImpl();
    }

    @Override
    public void onError() {
        view.onRequestEnd();
        view.showNoData();
    }

    @Override
    public void onResult(String msg) {
        Log.e("aaa",msg);
        view.onRequestEnd();
        view.onDataLoaded(msg);
    }

    @Override
    public void loadTransferMessage(String productid) {
        model.getTransferMessage(this,productid);
    }
}
