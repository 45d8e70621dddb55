package cn.miririx.app.usercenter.presenter;

import android.content.Context;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.UserInfoPresenter;
import cn.miririx.app.usercenter.model.Impl.UserInfoModelImpl;
import cn.miririx.app.usercenter.model.UserInfoModel;
import cn.miririx.app.usercenter.callback.DoneCallback;

public class UserInfoPresenterImpl implements LoadingView, UserInfoPresenter {

	private DoneCallback view;
	private Context context;
	private UserInfoModel model;

	public UserInfoPresenterImpl(DoneCallback view, Context context) {
		this.view = view;
		this.context = context;
		model = new UserInfoModelImpl();
	}

	/**
	 * Loading has no visible effect.
	 */
	@Override
	public void showLoading() {
	}

	/**
	 * Errors reach the caller only as onDone carrying the message.
	 */
	@Override
	public void showError(String errorMessage) {
		view.onDone(errorMessage);

	}

	@Override
	public void loadUserInfo() {
		model.loadUserInfo(this);
	}
}
