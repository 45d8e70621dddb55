package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface ResetPassWordModel {
    void getResetPassword(final LoadingView requestListener, String username, String vcodePhone, String vcodeImage);

    void checkResetPasswordCode(final LoadingView requestListener, String vcodePhone, String code);

    void getResetTrandePassword(final LoadingView requestListener, String password, String vcodePhone);


}
