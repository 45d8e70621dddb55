/*
 * Contract for requesting a trade number for a money amount, reported to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface BaofooTradeNoModel {
    void getBaofooTradeNo(final LoadingView requestListener,String money);
}
