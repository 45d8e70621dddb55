/*
 * Contract for bank-card requests: three list lookups and one bind call. Each list lookup reports
 * to its own view type, and the bind call reports to a LoadingView. Results arrive through these
 * listeners, not through return values.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.BankCardBindView;
import cn.miririx.app.usercenter.contract.BankCardCityView;
import cn.miririx.app.usercenter.contract.BankCardListView;
import cn.miririx.app.usercenter.contract.LoadingView;

public interface BankCardModel {
    void getBanksArray(final BankCardListView onRequestBankListListener);

    void getProvinceArray(final BankCardBindView requestProvinceListListener);

    void getCityArray(final BankCardCityView requestCityListListener, String provinceID);

    void getBankCardResult(final LoadingView requestListener, String bankTypeId, String provinceId, String cityId,
                           String openingBank, String accountNumber, String vcodePhone, String idNumber, String realname);
}
