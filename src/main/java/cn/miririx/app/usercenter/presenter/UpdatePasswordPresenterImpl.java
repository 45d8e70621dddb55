/*
 * Sends a password change to an UpDatePassWordModelImpl it creates, showing loading first and
 * passing itself as the listener. Either outcome hides loading, then reports the failure or
 * forwards the raw reply to onInput.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.UpdatePasswordPresenter;
import cn.miririx.app.usercenter.model.Impl.UpDatePassWordModelImpl;
import cn.miririx.app.usercenter.model.UpDatePassWordModel;
import cn.miririx.app.usercenter.callback.InputCallback;

public class UpdatePasswordPresenterImpl implements LoadingView, UpdatePasswordPresenter {


	// 修改登录密码
	private InputCallback view;
	/**
	 * This field is public, unlike the others, so outside code can read or replace the model after
	 * construction.
	 */
	public UpDatePassWordModel model;

	public UpdatePasswordPresenterImpl(InputCallback view) {
		this.view = view;
		model = new UpDatePassWordModelImpl();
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
	public void updatePassword(String isLoginPassword, String oldpassword, String password, String password_confirm, String yzm) {
		view.showLoading();
		model.upDatePassWord(this, isLoginPassword, oldpassword, password, password_confirm, yzm);
	}
}
