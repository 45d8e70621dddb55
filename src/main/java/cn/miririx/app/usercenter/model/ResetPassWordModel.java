package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface ResetPassWordModel {
    void getResetPassword(final LoadingView requestListener, String vcodePhone, String newPassword, String newPassword2);

    void getResetPassword2(final LoadingView requestListener, String vcodePhone, String newPassword);

    void getResetTrandePassword(final LoadingView requestListener, String vcodePhone, String newPassword);


}
