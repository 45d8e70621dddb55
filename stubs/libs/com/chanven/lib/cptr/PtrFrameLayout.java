// A stand-in for the outside library CommonPullToRefresh (com.chanven.lib.cptr), written from the app's calls.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Wraps exactly one list. A downward drag that starts while the list is at its top is the frame's
 * gesture and no longer reaches the list; one of at least 60dp, or autoRefresh, calls
 * onRefreshBegin once until refreshComplete. While load-more is enabled (the default), a scroll
 * that ends with the last row shown calls loadMore once until loadMoreComplete. No header or
 * footer is drawn.
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean canPull;
    private boolean pulling;
    private float downY;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((AbsListView) getChildAt(0)).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && loadMoreEnable && !loadingMore
                        && onLoadMoreListener != null && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadingMore = true;
                    onLoadMoreListener.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            canPull = ptrHandler.checkCanDoRefresh(this, getChildAt(0));
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull && !pulling
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // The drag is the frame's from here on: the list is told to drop it.
            pulling = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulling
                && ev.getY() - downY >= 60 * getResources().getDisplayMetrics().density) {
            autoRefresh(true);
        }
        return pulling || super.dispatchTouchEvent(ev);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void autoRefresh(boolean atOnce) {
        if (!refreshing) {
            refreshing = true;
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = loadMoreEnable && hasMore;
    }
}
