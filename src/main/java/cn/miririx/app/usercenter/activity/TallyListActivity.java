/*
 * Shows the user's transaction records as a paged list with pull-to-refresh, load-more and a
 * filter popup that picks a record type. Refreshes and filter choices reset page to 1 and request
 * the first page; load-more requests the page after the current one and advances page. Each JSON
 * reply comes back as text in onDataLoaded, which replaces or appends entries depending on page,
 * notifies the adapter and uses pageCount to decide whether load-more stays enabled. showNoData
 * ends the running refresh or load-more and rolls page back after a failed load-more. page and
 * titleFlag are the shared state from which every request is built.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.PopMenuAdapter;
import cn.miririx.app.adapter.TransactionRecordAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.TallListPresenter;
import cn.miririx.app.usercenter.presenter.TallListPresenterImpl;
import cn.miririx.app.usercenter.model.entity.TallyEntity;
import cn.miririx.app.usercenter.model.entity.TallyListEntity;
import cn.miririx.app.util.DensityUtil;
import cn.miririx.app.util.TitleFlagLists;
import cn.miririx.app.widget.ToastUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心全部记账列表
 */
public class TallyListActivity extends BaseActivity implements LoadView {


    private TransactionRecordAdapter tallyAdapter;
    private TextView titleText, filterButton;
    /* 筛选弹窗菜单组件 */
    private PopupWindow filterPopup;
    private View filterPopupView, loadingView;
    private ListView filterMenuList;

    /* 空数据 */
    private LinearLayout noDataView;
    private TextView emptyText;

    private ListView listView;

    // 刷新控件
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 1-based number of the last page requested; load-more raises it before its reply arrives, and
     * showNoData steps it back if that page fails.
     */
    private int page = 1;
    /**
     * The list handed to the adapter; it is only cleared and appended to in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<TallyEntity> entries = new ArrayList<>();

    private TallListPresenter tallyRequest;

    private int pageCount, pageIndex, totalCount;
    /**
     * Record type sent with every request; empty until a filter item is chosen, then kept across
     * refresh and load-more.
     */
    private String titleFlag = "";


    @Override
    protected void initViews() {
        this.titleText = (TextView) findViewById(R.id.tv_top_title);
        this.filterButton = (TextView) findViewById(R.id.tv_top_more);

        this.loadingView = findViewById(R.id.loading);
        this.noDataView = (LinearLayout) findViewById(R.id.no_data);
        this.emptyText = (TextView) findViewById(R.id.empty);
        this.refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rl_listview_refresh);
        this.listView = (ListView) findViewById(R.id.lv_tally_list);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_tally_list);
    }

    @Override
    protected void initData() {
        this.titleText.setText("全部");
        //Filter popup
        this.filterButton.setText("筛选");
        this.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup, menu list and adapter are built on each open, while a click during
                // display only dismisses it, so the button acts as a toggle.
                if (filterPopup == null || !filterPopup.isShowing()) {
                    filterPopupView = getLayoutInflater().inflate(R.layout.pop_menulist, null);
                    filterMenuList = (ListView) filterPopupView.findViewById(R.id.menulist);
                    PopMenuAdapter popMenuAdapter = new PopMenuAdapter(TallyListActivity.this, TitleFlagLists.getInvestTitleFlags());
                    filterMenuList.setAdapter(popMenuAdapter);
                    filterMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the list from TitleFlagLists, read again here, so
                            // the menu and this lookup rely on the same item order.
                            titleText.setText(TitleFlagLists.getInvestTitleFlags().get(position).getTitleName());
                            titleFlag = TitleFlagLists.getInvestTitleFlags().get(position).getFlag();
                            Log.e("当前的TITLEFLAG", titleFlag);
                            // Resetting page to 1 makes onDataLoaded clear entries before adding
                            // the filtered results, instead of appending them to records of the
                            // previous type.
                            page = 1;
                            loadPage(page, titleFlag);
                            if (filterPopup != null && filterPopup.isShowing()) {
                                filterPopup.dismiss();
                            }
                        }
                    });
                    // Fixed width of 120 dp converted to pixels; the height wraps the menu items.
                    filterPopup = new PopupWindow(filterPopupView, DensityUtil.dip2px(TallyListActivity.this, 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    //需要设置一下此参数，点击外边可消失
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    filterPopup.setBackgroundDrawable(colorDrawable);
                    //设置动画
                    filterPopup.setAnimationStyle(R.style.PopupAnimation);
                    filterPopup.update();
                    filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    //设置可以点击
                    filterPopup.setTouchable(true);
                    //设置点击外边可消失
                    filterPopup.setOutsideTouchable(true);
                    //设置可以获取焦点
                    filterPopup.setFocusable(true);
                    filterPopup.showAsDropDown(filterButton);
                    // An ACTION_OUTSIDE touch dismisses the popup and is consumed; any other touch
                    // returns false and goes on to the menu.
                    filterPopup.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                filterPopup.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                } else {
                    filterPopup.dismiss();
                }
            }
        });

        // Posting the first refresh 150 ms later lets initData return first, so the handler and
        // adapter set below are already in place when autoRefresh starts.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
        /* PTR 刷新控件设置 */

        // 下拉刷新
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadPage(page, titleFlag);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Post-increment: with page 1, loadMorePage receives 1 and asks for page 2, while
                // page becomes 2, so onDataLoaded appends rather than clears.
                loadMorePage(page++, titleFlag);
            }
        });

        /* adapter */
        tallyAdapter = new TransactionRecordAdapter(this, this.entries);
        listView.setAdapter(this.tallyAdapter);


    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void showNoData() {
        // Page 1 means a refresh or filter load failed, so only the refresh is closed; otherwise a
        // load-more failed, so page drops back (3 to 2, say) and the next load-more asks for the
        // same page again.
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            page--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onDataLoaded(String responseText) {
        Log.e("tallyinfo", responseText);
        TallyListEntity tallyListEntity = new Gson().fromJson(responseText, TallyListEntity.class);
        if (null != tallyListEntity) {
            if (tallyListEntity.isSuccess()) {

                // pageCount decides below whether more pages can be loaded.
                pageCount = tallyListEntity.getPageCount();
                pageIndex = tallyListEntity.getIndex();
                totalCount = tallyListEntity.getTotalCount();
                if (page == 1) {
                    entries.clear();
                }
                // Null items fail the instanceof test and add nothing; Gson builds List fields as
                // ArrayList by default, so a list that is present gets appended.
                if (tallyListEntity.getItems() instanceof ArrayList) {
                    this.entries.addAll(tallyListEntity.getItems());
                }
                // The empty message depends on the merged list, not on this page alone, so an
                // empty later page keeps the earlier records visible.
                if (this.entries.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("没有该类别的交易记录噢");
                }
                tallyAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // Load-more stays on only while pages remain: with pageCount 3 it is enabled
                    // after pages 1 and 2 and switched off once page 3 has arrived.
                    refreshLayout.setLoadMoreEnable(pageCount > page);
                    refreshLayout.refreshComplete();
                } else {
                    if (pageCount > page) {
                        refreshLayout.setLoadMoreEnable(true);
                    } else {
                        refreshLayout.setLoadMoreEnable(false);
                    }
                    refreshLayout.loadMoreComplete(true);
                }
            } else {
                // A reply that is not a success is handled first like missing data, so the refresh
                // or load-more indicator stops and page is rolled back.
                showNoData();
                if (!TextUtils.isEmpty(tallyListEntity.getErrorlog())) {
                    // noLogin sends the user to the login screen; any other non-empty errorlog is
                    // shown to the user as is.
                    if (tallyListEntity.getErrorlog().equals("noLogin")) {
                        ToastUtils.show(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT);
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        ToastUtils.show(this, tallyListEntity.getErrorlog(), Toast.LENGTH_SHORT);
                    }
                }
            }
        } else {
            // A null parse result, as for an empty reply, ends loading without touching the list.
            showNoData();
        }
    }

    //加载第一页数据
    private void loadPage(int page, String titleFlag) {
        // Always requests page "1" with the given titleFlag, matching the page == 1 branches in
        // onDataLoaded that clear entries first.
        tallyRequest = new TallListPresenterImpl(this);
        tallyRequest.loadTallList(1 + "", titleFlag);
    }

    //加载更多数据
    private void loadMorePage(int page, String titleFlag) {
        tallyRequest = new TallListPresenterImpl(this);
        // Requests the page after the one passed in; the post-increment in loadMore keeps this in
        // step with page.
        tallyRequest.loadTallList((page + 1) + "", titleFlag);
    }

}
