/*
 * Sends registration data to a RegisterModelImpl it creates, showing loading first and passing
 * itself as the LoadingView listener. Either outcome hides loading, then reports the failure or
 * forwards the raw reply to onInput.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.RegisterPresenter;
import cn.miririx.app.usercenter.model.Impl.RegisterModelImpl;
import cn.miririx.app.usercenter.model.RegisterModel;
import cn.miririx.app.usercenter.callback.InputCallback;

public class RegisterPresenterImpl implements LoadingView, RegisterPresenter {


//  用户注册
	private InputCallback view;
	private RegisterModel model;

	public RegisterPresenterImpl(InputCallback view) {
		this.view = view;
		model = new RegisterModelImpl();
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
	public void loadRegister(String uName, String uPw, String uPwNext, String rel, String yzm) {
		view.showLoading();
		model.loadRegisterInfo(this, uName, uPw, uPwNext, rel, yzm);
	}
}
