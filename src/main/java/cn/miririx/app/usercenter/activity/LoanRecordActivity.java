/*
 * Shows the user's bid records as a paged list with pull-to-refresh and load-more, filtered by a
 * flag chosen from a drop-down menu. Requests go through BidDetailPresenterImpl, which replies
 * through LoadView: onDataLoaded receives the JSON, and showNoData, also called here when a reply
 * is not usable, rolls the paging back. The fields page and flag carry the current query between
 * the refresh handler, the load-more handler, the filter menu and the reply handler, which uses
 * page to choose between replacing and appending rows and between ending a refresh and ending a
 * load-more. A refresh starts by itself shortly after initData.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.PopMenuAdapter;
import cn.miririx.app.util.DensityUtil;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.BidDetailPresenter;
import cn.miririx.app.usercenter.presenter.BidDetailPresenterImpl;
import cn.miririx.app.usercenter.model.entity.BidDetailEntity;
import cn.miririx.app.usercenter.model.entity.ResObj;
import cn.miririx.app.util.TitleFlagLists;
import cn.miririx.app.adapter.BidDetailAdapter;
import cn.miririx.app.widget.ToastUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 出借记录
 */
public class LoanRecordActivity extends BaseActivity implements LoadView {
    private TextView titleText;
    private LinearLayout noDataView;
    private TextView emptyText;

    private TextView menuText;

    private BidDetailPresenter requestApi;
    private LinearLayout topBar;
    private RelativeLayout locationLayout;
    private PopupWindow filterPopup;
    private View popupView;
    private ListView menuList;

    /**
     * The empty string is sent as the filter until a menu item is picked.
     */
    private String flag = "";
    /**
     * One-based page of the latest request: set to 1 for a refresh or a filter change, raised by
     * one for load-more, and lowered again in showNoData when a later page fails.
     */
    private int page = 1;
    /**
     * Taken from the last successful reply and compared with page to decide whether load-more
     * stays enabled.
     */
    private int pageCount;//总页数
    private int index;
    private int totalCount;//总条数
    /**
     * The adapter's backing list: cleared when page 1 arrives and appended to for later pages.
     */
    private List<BidDetailEntity> bidList = new ArrayList<BidDetailEntity>();
    private BidDetailAdapter adapter;

    private PtrClassicFrameLayout refreshLayout; //下拉刷新
    private ListView listView; //记录列表


    @Override
    public void onRequestEnd() {

    }

    /**
     * Sends the page number as a string along with the flag, using a fresh presenter for each
     * request.
     */
    public void requestRecords(int page, String flag) {
        requestApi = new BidDetailPresenterImpl(this);
        requestApi.loadBidDetail(page + "", flag);
    }

    @Override
    public void onDataLoaded(String response) {
        Log.e("listdata--", response);
        ResObj data = new Gson().fromJson(response, ResObj.class);
        if (data != null) {
            if (data.isSuccess()) {
                pageCount = data.getPageCount();
                index = data.getIndex();
                totalCount = data.getTotalCount();
                // Page 1 replaces the list and later pages append to it; for example, page 1 with
                // 10 items gives 10 rows, then load-more sets page to 2 and 10 more items give 20.
                if (page == 1) {
                    bidList.clear();
                }
                // Items are added only when getItems returns an ArrayList, so a null items value
                // is skipped without error.
                if (data.getItems() instanceof ArrayList) {
                    bidList.addAll(data.getItems());
                }
                // The empty message depends on the whole list, not just on this page.
                if (bidList.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("没有该类别的记录哦");
                }
                adapter.notifyDataSetChanged();

                // Page 1 ends the pull-down and later pages end the load-more; in both cases
                // load-more stays on only while pageCount > page, so with pageCount 3 it turns off
                // once page 3 has loaded.
                if (page == 1) {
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
                // A failed reply first undoes the page step through showNoData, then shows the
                // error; noLogin also opens LoginActivity.
                showNoData();
                if (!TextUtils.isEmpty(data.getErrorlog())) {
                    if(data.getErrorlog().equals("noLogin")){
                        ToastUtils.show(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT);
                        startActivity(new Intent(LoanRecordActivity.this, LoginActivity.class));
                    }else{
                        ToastUtils.show(this, data.getErrorlog(), Toast.LENGTH_SHORT);
                    }
                }
            }
        } else {
            showNoData();
        }
    }

    @Override
    public void showNoData() {
        // On page 1 only the refresh ends; on a later page, page is lowered so the next load-more
        // asks for the same page again, for example page 2 fails, page goes back to 1, and the
        // next load-more requests 2.
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            page--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        menuText = (TextView) findViewById(R.id.tv_top_more);
        noDataView = (LinearLayout) findViewById(R.id.no_data);
        emptyText = (TextView) findViewById(R.id.empty);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rl_listview_refresh);
        listView = (ListView) findViewById(R.id.lv_loanrecord_list);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_loan_record);
    }

    @Override
    protected void initData() {
        titleText.setText("我的资产");
        menuText.setText("筛选");
        topBar = (LinearLayout) findViewById(R.id.ll_topbar);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_text_location);

        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles: it dismisses the popup if it is showing, and otherwise
                // builds and shows a new one.
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    //初始化PopupWindow
                    popupView = getLayoutInflater().inflate(R.layout.pop_menulist, null);
                    menuList = (ListView) popupView.findViewById(R.id.menulist);//弹窗上的listview
                    PopMenuAdapter menuAdapter = new PopMenuAdapter(LoanRecordActivity.this, TitleFlagLists.getBidTitleFlags(LoanRecordActivity.this));
                    menuList.setAdapter(menuAdapter);
                    menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Title and flag come from the same position in the flag list; page
                            // resets to 1 and a request is sent at once, then the popup closes.
                            titleText.setText(TitleFlagLists.getBidTitleFlags(LoanRecordActivity.this).get(position).getTitleName());
                            flag = TitleFlagLists.getBidTitleFlags(LoanRecordActivity.this).get(position).getFlag();
                            Log.e("当前的TITLEFLAG", flag);
                            page = 1;
                            requestRecords(page, flag);
                            if (filterPopup != null && filterPopup.isShowing()) {
                                filterPopup.dismiss();
                            }
                        }
                    });

                    // 120dp wide with a transparent background; the background together with
                    // outside touches lets a tap outside close it, and the interceptor below also
                    // dismisses on ACTION_OUTSIDE.
                    filterPopup = new PopupWindow(popupView, DensityUtil.dip2px(LoanRecordActivity.this, 120.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                    ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
                    filterPopup.setBackgroundDrawable(background);
                    filterPopup.setAnimationStyle(R.style.PopupAnimation);
                    filterPopup.update();
                    filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    filterPopup.setTouchable(true);
                    filterPopup.setOutsideTouchable(true);
                    filterPopup.setFocusable(true);
                    filterPopup.showAsDropDown(menuText);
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
                }
            }
        });

        // Posted with a 150 ms delay instead of called directly; autoRefresh fires the refresh
        // handler, which is registered just below, before the delay ends.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down always restarts at page 1 with the current flag.
                page = 1;
                requestRecords(page, flag);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is raised before the request, and showNoData lowers it again if that page
                // fails.
                page++;
                requestRecords(page, flag);
            }
        });

        // bidList is handed to the adapter here and is changed in place in onDataLoaded, so
        // notifyDataSetChanged is enough to redraw.
        adapter = new BidDetailAdapter(this, bidList);
        listView.setAdapter(adapter);
    }
}
