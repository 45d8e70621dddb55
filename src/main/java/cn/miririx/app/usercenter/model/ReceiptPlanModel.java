/*
 * Contract for fetching the receipt plan list for an index and a state.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface ReceiptPlanModel {
    void getReceiptPlanInfo(final LoadingView requestListener, String index,String state);

}
