/*
 * Starts registration with the phone, the password twice, a referrer mobile and a code.
 */
package cn.miririx.app.usercenter.contract;

public interface RegisterPresenter {


	void loadRegister(String phone, String pwd, String pwdConfirm, String referrerMobile, String yzm);
}
