// A stand-in for the outside library CommonPullToRefresh (com.chanven.lib.cptr), written from the app's calls.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content);

    void onRefreshBegin(PtrFrameLayout frame);
}
