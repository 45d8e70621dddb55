/*
 * Starts bank-card requests: binding a card from eight string fields, and loading banks,
 * provinces, and the cities under a parent id.
 */
package cn.miririx.app.usercenter.contract;

public interface BankCardPresenter {


	void bindBankCard(String bankTypeId, String provinceId, String cityId, String openingBank, String accountNumber, String vcodePhone, String idNumber, String realName);

	void loadBanks();

	void loadCities(String parentId);

	void loadProvinces();
}
