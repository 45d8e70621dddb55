/*
 * Sits between one StringResultCallback and a BankCardModelImpl that it creates itself. Every load
 * or bind call passes this object to the model. This object implements every result interface, and
 * each result method forwards to a single method on the callback. One instance serves all four
 * requests, so overlapping calls all report to the same callback.
 */
package cn.miririx.app.usercenter.presenter;

import android.util.Log;

import cn.miririx.app.usercenter.contract.BankCardBindView;
import cn.miririx.app.usercenter.contract.BankCardCityView;
import cn.miririx.app.usercenter.contract.BankCardListView;
import cn.miririx.app.usercenter.contract.BankCardPresenter;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BankCardModel;
import cn.miririx.app.usercenter.model.Impl.BankCardModelImpl;
import cn.miririx.app.usercenter.callback.StringResultCallback;

public class BankCardPresenterImpl implements BankCardPresenter, BankCardListView, BankCardCityView, LoadingView, BankCardBindView {
	// 绑定银行卡接口
	private BankCardModel model;
	/**
	 * Single target for every result; it is set once in the constructor and never replaced.
	 */
	private StringResultCallback view;

	public BankCardPresenterImpl(StringResultCallback view) {
		this.view = view;
		model = new BankCardModelImpl();
	}

	/**
	 * A failed request calls nothing on the callback, so the view gets no failure signal through
	 * this path.
	 */
	@Override
	public void onError() {
	}

	/**
	 * The add-card reply reaches the callback as onBindResult.
	 */
	@Override
	public void onResult(String response) {
		// Writes the full reply to the log at error level before forwarding it.
		Log.e("绑定银行卡", response);
		view.onBindResult(response);
	}

	@Override
	public void bindBankCard(String bankTypeId, String provinceId, String cityId,
			String openingBank, String accountNumber, String vcodePhone,
			String idNumber, String realName) {
		// This object goes to the model as the listener, and the eight fields follow unchanged, in
		// the order they were received.
		model.getBankCardResult(this, bankTypeId, provinceId, cityId,
				openingBank, accountNumber, vcodePhone, idNumber, realName);
	}

	@Override
	public void loadBanks() {
		model.getBanksArray(this);
	}

	@Override
	public void loadCities(String parentId) {
		// The parent id goes to the model unchanged, with no null or empty check here.
		model.getCityArray(this,parentId);
	}

	@Override
	public void loadProvinces() {
		model.getProvinceArray(this);
	}

	/**
	 * Banks go to onBanks, cities to onCities and provinces to onProvinces. The callback can tell
	 * them apart only by which method is called.
	 */
	@Override
	public void showBanks(String data) {
		view.onBanks(data);
	}

	/**
	 * Hide calls have empty bodies, so no callback method runs when the model hides a list.
	 */
	@Override
	public void hideBanks() {

	}

	@Override
	public void showCities(String data) {
		view.onCities(data);
	}

	@Override
	public void hideCities() {

	}

	@Override
	public void showProvinces(String data) {
		view.onProvinces(data);
	}

	@Override
	public void hideProvinces() {

	}
}
