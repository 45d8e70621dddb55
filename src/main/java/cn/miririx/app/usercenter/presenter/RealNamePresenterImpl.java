package cn.miririx.app.usercenter.presenter;

import android.util.Log;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.RealNamePresenter;
import cn.miririx.app.usercenter.model.BindRealNameModel;
import cn.miririx.app.usercenter.model.Impl.BindRealNameModelImpl;
import cn.miririx.app.usercenter.callback.InputCallback;

/**
 * Name and code are fixed at construction, so every loadRealName call sends those same values.
 */
public class RealNamePresenterImpl implements RealNamePresenter, LoadingView {


	// 绑定实名
	private InputCallback view;
	private BindRealNameModel model;
	private String realName;
	private String vcode;

	public RealNamePresenterImpl(InputCallback view, String realName, String vcode) {
		this.view = view;
		this.realName = realName;
		this.vcode = vcode;
		model = new BindRealNameModelImpl();
	}

	@Override
	public void onError() {
		view.hideLoading();
		view.onRequestFailed();
	}

	/**
	 * The reply goes to onInput after hideLoading, and is also logged.
	 */
	@Override
	public void onResult(String response) {
		view.hideLoading();
		view.onInput(response);
		Log.e("绑定姓名", response);
	}

	@Override
	public void loadRealName() {
		view.showLoading();
		model.loadBindRealName(this, realName, vcode);
	}
}
