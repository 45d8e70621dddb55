/*
 * Contract for real-name authentication with realName and idNumber, reported to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface RealNameAuthModel {
    void getRealNameResult(final LoadingView requestListener, String realName, String idNumber);

}
