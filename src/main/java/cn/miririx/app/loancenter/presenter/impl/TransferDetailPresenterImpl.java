/*
 * Loads one transfer product's detail through TransferDetailModelImpl, passing itself as the
 * LoadingView callback. Every reply first calls onRequestEnd on the ResultCallback view. Success
 * then delivers the raw string to onDataLoaded, and failure calls showNoData. No loading call is
 * made before the request, so the view shows its own indicator.
 */
package cn.miririx.app.loancenter.presenter.impl;

import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.Impl.TransferDetailModelImpl;
import cn.miririx.app.loancenter.model.TransferDetailModel;
import cn.miririx.app.loancenter.presenter.TransferDetailPresenter;
import cn.miririx.app.usercenter.contract.LoadingView;

public class TransferDetailPresenterImpl implements TransferDetailPresenter,LoadingView{
    private TransferDetailModel model;

    private ResultCallback view;
    public TransferDetailPresenterImpl(ResultCallback view) {
        this.view = view;
        model=new TransferDetailModelImpl();

    }



    @Override
    public void onError() {
        view.onRequestEnd();
        view.showNoData();
    }

    @Override
    public void onResult(String msg) {
        view.onRequestEnd();
        view.onDataLoaded(msg);
    }

    @Override
    public void loadTransferDetail(String productid) {
        model.getTransferDetail(this,productid);
    }
}
