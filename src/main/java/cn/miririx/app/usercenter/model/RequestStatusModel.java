/*
 * Withdrawal contract: submit a withdrawal, query its fee, query the available amount. All three
 * report to one RequestStatusPresenter, so it must tell the replies apart.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.RequestStatusPresenter;

public interface RequestStatusModel {
    void getRequestStatus(final RequestStatusPresenter statusListener, String bankId, String drawAmount, String safePassword,
                          String vcodePhone);
    void getRequestWithDrawFee(final RequestStatusPresenter statusListener,String draw_amount);
    void getRequestWithDrawAmount(final RequestStatusPresenter statusListener,String availableAmount);
}
