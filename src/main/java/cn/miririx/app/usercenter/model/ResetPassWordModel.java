package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

/**
 * Password-reset contract: request a reset, check a code against resetToken, and reset the trade
 * password. Each reports to a LoadingView.
 */
public interface ResetPassWordModel {
    void getResetPassword(final LoadingView requestListener, String username, String userPhone, String vcodeImage);

    void checkResetPasswordCode(final LoadingView requestListener, String vcodePhone, String resetToken);

    void getResetTrandePassword(final LoadingView requestListener, String password, String vcodePhone);


}
