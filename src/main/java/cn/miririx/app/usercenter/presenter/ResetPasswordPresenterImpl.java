/*
 * Runs the login-password and trade-password resets through a ResetPassWordModelImpl it creates.
 * Each request shows loading on the stored InputCallback and passes this object as the LoadingView
 * listener. Outcomes hide loading on that stored view, then forward the failure or the raw reply
 * to it.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.ResetPasswordPresenter;
import cn.miririx.app.usercenter.model.Impl.ResetPassWordModelImpl;
import cn.miririx.app.usercenter.model.ResetPassWordModel;
import cn.miririx.app.usercenter.callback.InputCallback;

public class ResetPasswordPresenterImpl implements LoadingView, ResetPasswordPresenter, InputCallback {


	// 重置交易密码
	private InputCallback view;
	private ResetPassWordModel model;

	public ResetPasswordPresenterImpl(InputCallback view) {
		this.view = view;
		model = new ResetPassWordModelImpl();
	}

	@Override
	public void onError() {
		view.hideLoading();
		view.onRequestFailed();
	}

	@Override
	public void onResult(String response) {
		view.hideLoading();
		view.onInput(response);
	}

	@Override
	public void loadTradePasswordReset(String password, String yzm) {
		view.showLoading();
		// Only the new password and the code are sent; this reset gives the model no user name or
		// phone.
		model.getResetTrandePassword(this, password, yzm);
	}

	/**
	 * Arguments are username, phone and image code, forwarded in that order.
	 */
	@Override
	public void loadResetPassword(String username, String phone, String vcodeImage) {
		view.showLoading();
		model.getResetPassword(this, username, phone, vcodeImage);
	}


	@Override
	public void onInput(String data) {
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onRequestFailed() {

	}
}
