/*
 * Contract for fetching banner info; the result goes to a LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface BannerModel {
    void getBannerInfo(final LoadingView requestListener);
}
