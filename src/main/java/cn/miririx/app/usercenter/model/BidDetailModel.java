/*
 * Contract for fetching bid details for a given index and bstate.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface BidDetailModel {
    void getBidDetailList(final LoadingView requestListener,String index,String bstate);
}
