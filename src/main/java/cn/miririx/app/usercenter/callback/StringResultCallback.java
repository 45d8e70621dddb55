/*
 * Receives bank, province and city list data and a bind response, each as a raw string.
 */
package cn.miririx.app.usercenter.callback;

public interface StringResultCallback {
    void onBanks(String data);

    void onProvinces(String data);

    void onCities(String data);

    void onBindResult(String response);
}
