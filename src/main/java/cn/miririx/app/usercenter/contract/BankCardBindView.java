package cn.miririx.app.usercenter.contract;

public interface BankCardBindView {

	/**
	 * A bind failure comes as a string; success carries no data.
	 */
	void showBindError(String data);

	void bindDone();
}
