/*
 * Starts a login with user name and password, or with an extra code.
 */
package cn.miririx.app.usercenter.contract;

public interface LoginPresenter {

	void login(String userName, String password);

	void loginWithCode(String userName, String password, String code);

}
