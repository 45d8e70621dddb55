package cn.miririx.app.usercenter.contract;

public interface BankCardBindView {

	/**
	 * The province list comes as one raw string; a failed request carries no data.
	 */
	void showProvinces(String data);

	void hideProvinces();
}
