/*
 * Changes a password from old, new, confirmation and code strings, plus an isLoginPassword flag
 * that is also a string.
 */
package cn.miririx.app.usercenter.contract;

public interface UpdatePasswordPresenter {

	void updatePassword(String isLoginPassword, String oldpassword, String password, String password_confirm, String yzm);
}
