/*
 * Starts a logout request; the call carries no arguments.
 */
package cn.miririx.app.usercenter.contract;

public interface LogoutPresenter {

	void logout();
}
