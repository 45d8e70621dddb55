/*
 * Contract for loading the user's bank card list into a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface UserBankCardModel {
    void loadUserBankCardList(final LoadingView requestListener);
}
