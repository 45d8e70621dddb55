/*
 * Contract for loading user info; the result goes to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface UserInfoModel {

    void loadUserInfo(final LoadingView requestListener);
}
