/*
 * Contract for submitting userPhone and vcodePhone; the outcome goes to a LoadingView listener.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface RegPhoneModel {

    void loadRegPhoneInfo(final LoadingView requestListener, String userPhone, String vcodePhone);

}
