/*
 * Sends a logout through a LogoutModelImpl it creates, with this object as the LoadingView
 * listener that receives the outcome.
 */
package cn.miririx.app.usercenter.presenter;

import android.util.Log;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.LogoutPresenter;
import cn.miririx.app.usercenter.model.Impl.LogoutModelImpl;
import cn.miririx.app.usercenter.model.LogoutModel;
import cn.miririx.app.usercenter.callback.InputCallback;

/**
 * View handling matches login: showLoading before the request, then hideLoading and onInput with
 * the reply.
 */
public class LogoutPresenterImpl implements LogoutPresenter, LoadingView {

	// 退出登录
	private InputCallback view;
	private LogoutModel model;

	public LogoutPresenterImpl(InputCallback view) {
		this.view = view;
		model = new LogoutModelImpl();
	}

	/**
	 * On failure it hides the indicator, then tells the view that the request failed.
	 */
	@Override
	public void onError() {
		view.hideLoading();
		view.onRequestFailed();
	}

	/**
	 * The reply is logged before the indicator is hidden, and the view receives it only after
	 * hideLoading.
	 */
	@Override
	public void onResult(String response) {
		Log.e("ssss", response);
		view.hideLoading();
		view.onInput(response);
	}

	@Override
	public void logout() {
		view.showLoading();
		model.loadLogout(this);
	}
}
