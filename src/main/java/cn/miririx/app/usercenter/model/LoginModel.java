/*
 * Login contract: a plain credential call and a variant that adds vcodeImage, both reporting to a
 * LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface LoginModel {
    void loadLogin(final LoadingView requestListener, String mUserName, String mPassword);
    void loadLoginNeedCode(final LoadingView requestListener, String mUserName, String mPassword,String vcodeImage);
}
