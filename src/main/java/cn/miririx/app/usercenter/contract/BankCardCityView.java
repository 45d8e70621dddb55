/*
 * Callback pair: showCities takes the raw city-list string, while hideCities carries nothing.
 */
package cn.miririx.app.usercenter.contract;

public interface BankCardCityView {

	void showCities(String data);

	void hideCities();
}
