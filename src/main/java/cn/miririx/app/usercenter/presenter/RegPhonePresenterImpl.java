/*
 * Sends a phone and a code to a RegPhoneModelImpl it creates, showing loading first and passing
 * itself as the listener. Either outcome hides loading, then reports the failure or forwards the
 * raw reply to onInput.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.RegPhonePresenter;
import cn.miririx.app.usercenter.model.Impl.RegPhoneModelImpl;
import cn.miririx.app.usercenter.model.RegPhoneModel;
import cn.miririx.app.usercenter.callback.InputCallback;

public class RegPhonePresenterImpl implements LoadingView, RegPhonePresenter {


	// 注册获取验证码
	private InputCallback view;
	private RegPhoneModel model;

	public RegPhonePresenterImpl(InputCallback view) {
		this.view = view;
		model = new RegPhoneModelImpl();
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
	public void loadRegPhone(String phone, String code) {
		view.showLoading();
		// Phone and code go to the model unchanged, in that order.
		model.loadRegPhoneInfo(this, phone, code);
	}
}
