/*
 * Requests user information through a UserInfoModelImpl it creates, and hands the raw reply to a
 * DoneCallback. This object is the model's LoadingView listener, and it never shows a loading
 * state.
 */
package cn.miririx.app.usercenter.presenter;

import android.content.Context;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.UserInfoPresenter;
import cn.miririx.app.usercenter.model.Impl.UserInfoModelImpl;
import cn.miririx.app.usercenter.model.UserInfoModel;
import cn.miririx.app.usercenter.callback.DoneCallback;

public class UserInfoPresenterImpl implements LoadingView, UserInfoPresenter {

	/**
	 * Receives successful replies only; failures never reach it.
	 */
	private DoneCallback view;
	private Context context;
	private UserInfoModel model;

	public UserInfoPresenterImpl(DoneCallback view, Context context) {
		this.view = view;
		this.context = context;
		model = new UserInfoModelImpl();
	}

	/**
	 * A failed request has no visible effect.
	 */
	@Override
	public void onError() {
	}

	/**
	 * The reply reaches the caller as onDone.
	 */
	@Override
	public void onResult(String response) {
		view.onDone(response);

	}

	@Override
	public void loadUserInfo() {
		// Nothing is called on the view before this request starts.
		model.loadUserInfo(this);
	}
}
