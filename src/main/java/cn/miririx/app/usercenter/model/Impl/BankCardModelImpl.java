/*
 * Sends the bank-card HTTP requests with OkHttpUtils, which runs each one asynchronously, so every
 * method returns at once. Two POSTs without parameters fetch the bank and province lists, one POST
 * fetches cities for a province id, and one submits card details for binding. Each response body
 * is passed on unparsed, as a String, to the listener given. The list calls report failure through
 * their listener's hide method, and the bind call reports it through LoadingView.onError. No state
 * is kept between calls.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.BankCardBindView;
import cn.miririx.app.usercenter.contract.BankCardCityView;
import cn.miririx.app.usercenter.contract.BankCardListView;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BankCardModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BankCardModelImpl implements BankCardModel {
    @Override
    public void getBanksArray(final BankCardListView onRequestBankListListener) {
        // No body parameters are sent; the raw reply goes straight to showBanks without parsing.
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppBankTypeServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure hideBanks is called, and no detail of the error reaches the
                        // view.
                        onRequestBankListListener.hideBanks();
                    }

                    @Override
                    public void onResponse(String getReBankListInfo) {
                        onRequestBankListListener.showBanks(getReBankListInfo);
                    }
                });
    }

    @Override
    public void getProvinceArray(final BankCardBindView requestProvinceListListener) {
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppProvinceServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    	requestProvinceListListener.hideProvinces();
                    }

                    @Override
                    public void onResponse(String getReProvinceListInfo) {
                    	// The province list string is passed through unchanged; the view must
                    	// parse it.
                    	requestProvinceListListener.showProvinces(getReProvinceListInfo);
                    }
                });
    }

    @Override
    public void getCityArray(final BankCardCityView requestCityListListener, String provinceID) {
        // provinceID is sent as the form field named province, so the list of cities that comes
        // back depends on it.
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppCityServlet")
                .addParams("province", provinceID)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    	requestCityListListener.hideCities();
                    }

                    @Override
                    public void onResponse(String getReCityListInfo) {
                    	requestCityListListener.showCities(getReCityListInfo);
                    }
                });
    }

    @Override
    public void getBankCardResult(final LoadingView requestListener, String bankTypeId,
                                  String provinceId,
                                  String cityId, String openingBank,
                                  String accountNumber, String vcodePhone,
                                  String idNumber, String realName) {
        // Eight form fields go in the body and add=true goes in the query string. bankTypeId goes
        // out as bankId. The signature order (bankTypeId, provinceId, cityId, openingBank,
        // accountNumber, ...) is not the field order here, and every argument is a String, so a
        // swapped argument at a call site still compiles; match arguments by name.
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/LunaP2pAppAddBankServlet?add=true")
                .addParams("bankId", bankTypeId)
                .addParams("openingBank", openingBank)
                .addParams("provinceId", provinceId)
                .addParams("cityId",cityId)
                .addParams("accountNumber", accountNumber)
                .addParams("vcodePhone", vcodePhone)
                .addParams("idNumber", idNumber)
                .addParams("realName", realName)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Bind failures use the generic onError, not a hide method like the list
                        // lookups.
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getBankCardResultInfo) {
                        // Only a transport failure counts as an error; whether the bind succeeded
                        // must be read from this string.
                        requestListener.onResult(getBankCardResultInfo);
                    }
                });
    }
}
