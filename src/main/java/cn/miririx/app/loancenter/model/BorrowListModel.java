/*
 * Contract for requesting one page of borrow records by index from a given URL, with the outcome
 * reported through a LoadingView.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface BorrowListModel
{
    void getBorrowList(LoadingView requestListener, String index, String requestUrl);
}
