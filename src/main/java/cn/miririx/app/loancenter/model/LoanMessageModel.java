/*
 * Contract for requesting the data for one brid from a given URL, via a LoadingView.
 */
package cn.miririx.app.loancenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface LoanMessageModel
{
    void getLoanMessage(LoadingView requestListener, String brid, String requestUrl);
}
