/*
 * Withdraw requests: the available amount, the fee on an input amount, and the submission with
 * bank id, password and code.
 */
package cn.miririx.app.usercenter.contract;

public interface WithdrawPresenter {


	void loadWithdrawAmount(String availableAmount);

	void loadWithdrawFee(String inputAmount);

	void loadRequestStatus(String bankId, String amount, String password, String vcode);
}
