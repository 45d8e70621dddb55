/*
 * Contract for submitting realName and vcodePhone; the outcome goes to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface BindRealNameModel {
    void loadBindRealName(final LoadingView requestListener,  String realName, String vcodePhone);

}
