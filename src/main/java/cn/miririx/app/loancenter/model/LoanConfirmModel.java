/*
 * Contract for sending brid, bidAmount and bidPassword to a given URL, with the result reported
 * through a LoadingView.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface LoanConfirmModel
{
    void getLoanConfirm(LoadingView requestListener, String brid, String bidAmount, String bidPassword, String requestUrl);
}
