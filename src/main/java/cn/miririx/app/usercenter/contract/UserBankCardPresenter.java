/*
 * Loads the user's bound bank cards; the call takes no arguments.
 */
package cn.miririx.app.usercenter.contract;

public interface UserBankCardPresenter {


	void loadBankCards();
}
