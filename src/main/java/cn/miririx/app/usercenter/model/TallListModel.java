/*
 * Contract for fetching a list for an index and a state via LoadingView.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.LoadingView;

public interface TallListModel {

    void getTallList(final LoadingView requestListener,String index,String state);
}
