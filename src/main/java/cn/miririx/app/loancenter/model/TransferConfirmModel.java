/*
 * Contract for sending eid, safePassword and vcodePhone; each implementation chooses its own
 * endpoint.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface TransferConfirmModel
{
    void getTransferConfirm(LoadingView requestListener, String eid, String safePassword, String vcodePhone);
}
