package cn.miririx.app.usercenter.contract;

public interface RegPhonePresenter {


	/**
	 * The implementation names the second argument type, not code.
	 */
	void loadRegPhone(String phone, String code);
}
