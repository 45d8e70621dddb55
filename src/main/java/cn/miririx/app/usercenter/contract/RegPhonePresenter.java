/*
 * Starts the phone registration step with a phone number and a code.
 */
package cn.miririx.app.usercenter.contract;

public interface RegPhonePresenter {


	void loadRegPhone(String phone, String code);
}
