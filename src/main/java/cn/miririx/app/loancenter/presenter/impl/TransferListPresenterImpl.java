/*
 * Fetches a page of transfer listings by page index through TransferListModelImpl and reports to a
 * LoadView. Both outcomes end loading first. Success delivers the raw reply string, and failure
 * shows the no-data state. Nothing here starts a loading indicator, so the view does that itself.
 */
package cn.miririx.app.loancenter.presenter.impl;

import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.loancenter.model.Impl.TransferListModelImpl;
import cn.miririx.app.loancenter.model.TransferListModel;
import cn.miririx.app.loancenter.presenter.TransferListPresenter;
import cn.miririx.app.usercenter.contract.LoadingView;

public class TransferListPresenterImpl implements TransferListPresenter,LoadingView{
    private LoadView view;
    private TransferListModel model;

    public TransferListPresenterImpl(LoadView view) {
        this.view = view;
        model=new TransferListModelImpl();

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
    public void loadTransferList(String pindex) {
        model.getTransferList(this,pindex);
    }
}
