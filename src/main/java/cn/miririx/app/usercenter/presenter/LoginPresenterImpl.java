/*
 * Drives login: each login call shows the loading indicator, then asks a LoginModelImpl it created
 * to send the request, passing itself as the LoadingView listener. Both outcomes hide the
 * indicator first, then either report the failure or hand over the raw reply.
 */
package cn.miririx.app.usercenter.presenter;

import android.util.Log;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.LoginPresenter;
import cn.miririx.app.usercenter.model.Impl.LoginModelImpl;
import cn.miririx.app.usercenter.model.LoginModel;
import cn.miririx.app.usercenter.callback.InputCallback;

public class LoginPresenterImpl implements LoginPresenter,LoadingView{

	//  用户登录
	private InputCallback view;
	private LoginModel model;

	public LoginPresenterImpl(InputCallback view) {
		this.view = view;
		model = new LoginModelImpl();
	}

	/**
	 * The indicator is hidden before the failure is reported, so the view is never left in its
	 * loading state.
	 */
	@Override
	public void onError() {
		view.hideLoading();
		view.onRequestFailed();
	}

	/**
	 * The reply goes to onInput and is also written to the log.
	 */
	@Override
	public void onResult(String response) {
		view.hideLoading();
		view.onInput(response);
		Log.e("ssss",response);
	}

	@Override
	public void login(String userName,String password) {
		view.showLoading();
		model.loadLogin(this,userName, password);
	}

	@Override
	public void loginWithCode(String userName, String password, String yzm) {
		view.showLoading();
		model.loadLoginNeedCode(this,userName,password,yzm);
	}

}
