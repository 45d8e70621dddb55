/*
 * Contract for logging out, with the result reported to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface LogoutModel {
    void loadLogout(final LoadingView requestListener);
}
