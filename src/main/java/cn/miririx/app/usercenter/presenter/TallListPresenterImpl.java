package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.TallListPresenter;
import cn.miririx.app.usercenter.model.Impl.TallListModelImpl;
import cn.miririx.app.usercenter.model.TallListModel;

public class TallListPresenterImpl implements LoadingView, TallListPresenter {


	// 投资记录
	private LoadView view;
	private TallListModel model;

	public TallListPresenterImpl(LoadView view) {
		this.view = view;
		model = new TallListModelImpl();
	}

	@Override
	public void onError() {
		view.onRequestEnd();
		view.showNoData();
	}

	/**
	 * The reply calls onRequestEnd, then goes to onDataLoaded.
	 */
	@Override
	public void onResult(String response) {
		view.onRequestEnd();
		view.onDataLoaded(response);
	}

	/**
	 * Page index and record type pass through as strings, with no bounds or zero check here.
	 */
	@Override
	public void loadTallList(String pageIndex, String ptype) {
		model.getTallList(this, pageIndex, ptype);
	}
}
