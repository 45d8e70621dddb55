// A stand-in for the outside library CommonPullToRefresh (com.chanven.lib.cptr), written from the app's calls.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}
