/*
 * Contract for requesting the details of one brid from a given URL, with the outcome reported
 * through a LoadingView.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface BorrowDetailModel
{
    void getBorrowDetailInfo(LoadingView requestListener, String brid, String requestUrl);
}
