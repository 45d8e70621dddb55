/*
 * Callback pair: showBanks takes the raw bank-list string, while hideBanks carries nothing.
 */
package cn.miririx.app.usercenter.contract;

public interface BankCardListView {


	void showBanks(String data);

	void hideBanks();
}
