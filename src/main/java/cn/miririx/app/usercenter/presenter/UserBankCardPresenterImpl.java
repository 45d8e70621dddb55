/*
 * Loads the user's bank-card list into a LoadView through a UserBankCardModelImpl it creates, with
 * this object as the LoadingView listener. Nothing is called on the view before the request
 * starts.
 */
package cn.miririx.app.usercenter.presenter;

import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.contract.UserBankCardPresenter;
import cn.miririx.app.usercenter.model.Impl.UserBankCardModelImpl;
import cn.miririx.app.usercenter.model.UserBankCardModel;

public class UserBankCardPresenterImpl implements LoadingView, UserBankCardPresenter {

	// 用户绑定银行卡
	private LoadView view;
	private UserBankCardModel model;

	public UserBankCardPresenterImpl(LoadView view) {
		this.view = view;
		model = new UserBankCardModelImpl();
	}

	/**
	 * A failed request shows the empty state. The reply is delivered through onDataLoaded.
	 */
	@Override
	public void onError() {
		view.onRequestEnd();
		view.showNoData();
	}

	@Override
	public void onResult(String response) {
		// onRequestEnd comes first on both paths, so the view leaves its request state before it
		// gets data or the empty state.
		view.onRequestEnd();
		view.onDataLoaded(response);
	}

	@Override
	public void loadBankCards() {
		// This class adds no arguments to the request.
		model.loadUserBankCardList(this);
	}


}
