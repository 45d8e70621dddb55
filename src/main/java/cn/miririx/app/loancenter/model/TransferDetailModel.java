/*
 * Contract for requesting the data for one eid; the implementation fixes the endpoint.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface TransferDetailModel
{
    void getTransferDetail(LoadingView requestListener, String eid);
}
