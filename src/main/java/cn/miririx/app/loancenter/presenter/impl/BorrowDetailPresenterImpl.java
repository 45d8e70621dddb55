/*
 * Connects the loan detail screen to its model. loadBorrowDetail passes this object to
 * BorrowDetailModelImpl as the LoadingView callback, and the model's onResult or onError reply is
 * forwarded to the ResultCallback view. In both outcomes onRequestEnd runs before the data or
 * no-data call, so loading ends before the content changes.
 */
package cn.miririx.app.loancenter.presenter.impl;

import android.util.Log;

import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.BorrowDetailModel;
import cn.miririx.app.loancenter.model.Impl.BorrowDetailModelImpl;
import cn.miririx.app.loancenter.presenter.BorrowDetailPresenter;
import cn.miririx.app.usercenter.contract.LoadingView;

public class BorrowDetailPresenterImpl implements BorrowDetailPresenter, LoadingView {
    private ResultCallback view;
    private BorrowDetailModel model;

    public BorrowDetailPresenterImpl(ResultCallback view) {
        this.view = view;
        this.model = new BorrowDetailModelImpl();
    }

    @Override
    public void onError() {
        view.onRequestEnd();
        view.showNoData();
    }

    @Override
    public void onResult(String msg) {
        Log.e(" 借款详情", msg);
        view.onRequestEnd();
        view.onDataLoaded(msg);
    }

    @Override
    public void loadBorrowDetail(String borrowid, String url) {
        model.getBorrowDetailInfo(this, borrowid, url);
    }
}
