package cn.miririx.app.usercenter.contract;

public interface RealNamePresenter {


	/**
	 * Takes no arguments, so the implementation must already hold name and code.
	 */
	void loadRealName();
}
