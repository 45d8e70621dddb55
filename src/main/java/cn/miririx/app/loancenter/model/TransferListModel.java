/*
 * Contract for requesting one page of transfers by index; the implementation fixes the endpoint.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface TransferListModel
{
    void getTransferList(LoadingView requestListener, String index);
}
