/*
 * Loads plan data into a LoadView through a ReceiptPlanModelImpl it creates, with this object as
 * the model's LoadingView listener. Nothing is called on the view before the request starts.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.ReceiptPlanPresenter;
import cn.miririx.app.usercenter.model.Impl.ReceiptPlanModelImpl;
import cn.miririx.app.usercenter.model.ReceiptPlanModel;

public class ReceiptPlanPresenterImpl implements LoadingView, ReceiptPlanPresenter {


	// 还款计划
	private LoadView view;
	private ReceiptPlanModel model;

	public ReceiptPlanPresenterImpl(LoadView view) {
		this.view = view;
		model = new ReceiptPlanModelImpl();
	}

	/**
	 * A failed request shows the empty state. The reply ends in onDataLoaded.
	 */
	@Override
	public void onError() {
		view.onRequestEnd();
		view.showNoData();
	}

	@Override
	public void onResult(String response) {
		// onRequestEnd runs first on both paths, before any data or empty state reaches the view.
		view.onRequestEnd();
		view.onDataLoaded(response);
	}

	@Override
	public void loadReceiptPlan(String index, String state) {
		// Index and state reach the model unchanged, with no parsing or range check here.
		model.getReceiptPlanInfo(this, index, state);
	}
}
