package cn.miririx.app.usercenter.contract;

public interface WithdrawPresenter {


	/**
	 * All amounts are strings; nothing here parses or checks them.
	 */
	void loadWithdrawAmount(String uid);

	void loadWithdrawFee(String inputAmount);

	void loadRequestStatus(String banlance, String card, String realName, String availbleAmount);
}
