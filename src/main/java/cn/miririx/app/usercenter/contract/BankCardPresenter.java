package cn.miririx.app.usercenter.contract;

public interface BankCardPresenter {


	/**
	 * Eight positional strings; swapping two of them still compiles.
	 */
	void bindBankCard(String realName, String idcard, String bankName, String branchName, String bankcard, String bank_province, String bank_city, String mobile);

	void loadBanks();

	void loadCities(String parentId);

	void loadProvinces();
}
