/*
 * Contract for changing a password; isLoginPassword is a String sent alongside the old, new and
 * confirm values.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface UpDatePassWordModel {
    void upDatePassWord(final LoadingView requestListener, String isLoginPassword, String oldPassWord, String newPassWord, String confirmPassowrd, String phone);

}
