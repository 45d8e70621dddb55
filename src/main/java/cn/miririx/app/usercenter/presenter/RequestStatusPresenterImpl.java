/*
 * Runs the three withdraw requests through a RequestStatusModelImpl it creates, passing itself as
 * the RequestStatusPresenter listener. Each request shows loading first. Every outcome hides
 * loading, then either reports the failure or forwards the reply to the SelectionCallback together
 * with its request URL.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.usercenter.contract.RequestStatusPresenter;
import cn.miririx.app.usercenter.contract.WithdrawPresenter;
import cn.miririx.app.usercenter.model.Impl.RequestStatusModelImpl;
import cn.miririx.app.usercenter.model.RequestStatusModel;
import cn.miririx.app.usercenter.callback.SelectionCallback;

public class RequestStatusPresenterImpl implements RequestStatusPresenter,WithdrawPresenter {

	// 资金状态

	private SelectionCallback view;
	private RequestStatusModel model;

	public RequestStatusPresenterImpl(SelectionCallback view) {
		this.view = view;
		model = new RequestStatusModelImpl();
	}

	/**
	 * onError and onResult only close and redirect the view; neither calls the model.
	 */
	@Override
	public void onError() {

		view.hideLoading();
		view.onRequestFailed();

	}

	@Override
	public void onResult(String response, String url) {

		view.hideLoading();
		// All three requests share this method, so the unchanged URL is the only value here that
		// tells the amount, fee and submit replies apart.
		view.onResult(response,url);

	}

	/**
	 * Every withdraw call shows loading first, then starts the model request.
	 */
	@Override
	public void loadWithdrawAmount(String availableAmount) {
		view.showLoading();
		model.getRequestWithDrawAmount(this,availableAmount);
	}

	@Override
	public void loadWithdrawFee(String inputAmount) {
		view.showLoading();
		model.getRequestWithDrawFee(this,inputAmount);
	}

	@Override
	public void loadRequestStatus(String bankId, String amount, String password, String vcode) {
		view.showLoading();
		model.getRequestStatus(this,bankId,amount,password,vcode);
	}
}
