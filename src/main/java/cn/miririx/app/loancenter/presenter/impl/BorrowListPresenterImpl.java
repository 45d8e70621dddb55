/*
 * Fetches a page of the loan list through BorrowListModelImpl, passing itself as the LoadingView
 * callback. Replies go to the LoadView: success hides loading and then delivers the raw string,
 * and failure hides loading and then shows the no-data state. The page index and URL are passed on
 * unchanged.
 */
package cn.miririx.app.loancenter.presenter.impl;

import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.loancenter.model.BorrowListModel;
import cn.miririx.app.loancenter.model.Impl.BorrowListModelImpl;
import cn.miririx.app.loancenter.presenter.BorrowListPresenter;
import cn.miririx.app.usercenter.contract.LoadingView;

public class BorrowListPresenterImpl implements BorrowListPresenter, LoadingView {

    private LoadView view;
    private BorrowListModel model;

    public BorrowListPresenterImpl(LoadView view) {
        this.view = view;
        this.model = new BorrowListModelImpl();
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
    public void loadBorrowList(String pindex, String url) {
        model.getBorrowList(this, pindex, url);
    }
}
