/*
 * Registration contract: username, two password values, referrerByInput and vcodeImage, all as
 * Strings, with the result reported to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface RegisterModel {
    void loadRegisterInfo(final LoadingView requestListener, String userName, String originalPassword, String confirmPassword,
                          String referrerByInput, String vcodeImage);
}
