package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface UpDatePassWordModel {
    void upDatePassWord(final LoadingView requestListener, String getHashOldPwd, String getHashOldPwd2, String odcodePhone, String getHashPwdNew, String getHashPwdNew2);

}
