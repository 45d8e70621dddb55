/*
 * Contract for requesting the data for one eid, with the result reported through a LoadingView.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface TransferMessageModel
{
    void getTransferMessage(LoadingView requestListener, String eid);
}
