package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.BidDetailPresenter;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BidDetailModel;
import cn.miririx.app.usercenter.model.Impl.BidDetailModelImpl;

/**
 * Investment record detail is shown through LoadView, and the model reports back through this
 * presenter.
 */
public class BidDetailPresenterImpl implements BidDetailPresenter, LoadingView {


	// 投资记录详情
	private LoadView view;
	private BidDetailModel model;

	public BidDetailPresenterImpl(LoadView view) {
		this.view = view;
		model = new BidDetailModelImpl();
	}

	/**
	 * A failed request calls onRequestEnd and then shows the empty state.
	 */
	@Override
	public void onError() {
		view.onRequestEnd();
		view.showNoData();
	}

	/**
	 * The reply is passed to onDataLoaded for the view to parse.
	 */
	@Override
	public void onResult(String response) {
		view.onRequestEnd();
		view.onDataLoaded(response);
	}

	@Override
	public void loadBidDetail(String index, String bstate) {
		model.getBidDetailList(this, index, bstate);
	}
}
