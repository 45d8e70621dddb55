/*
 * Loads user information; the call takes no arguments.
 */
package cn.miririx.app.usercenter.contract;

public interface UserInfoPresenter {

	void loadUserInfo();
}
