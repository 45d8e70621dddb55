/*
 * Lists receipt plans under two radio buttons that choose payType "1" or "2", paged with
 * pull-to-refresh and load-more. Tab clicks, refresh and load-more all set currentPage and
 * payType, then hand the page to a newly built ReceiptPlanPresenterImpl. The LoadView methods act
 * on the outcome. onDataLoaded fills the plans list shared with the adapter, and showNoData ends
 * the gesture and rolls the page back. Both read the currentPage field as it stands when they run,
 * not the page the request was made for.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.ReceiptPlanAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.ReceiptPlanPresenter;
import cn.miririx.app.usercenter.model.entity.ReceiptPlanEntity;
import cn.miririx.app.usercenter.model.entity.ReceiptPlanResult;
import cn.miririx.app.usercenter.presenter.ReceiptPlanPresenterImpl;
import cn.miririx.app.widget.ToastUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ReceiptPlanActivity extends BaseActivity implements LoadView {
    private TextView titleText;
    private RadioButton pendingButton, receivedButton;
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    /**
     * Stays 0 until a successful reply, and this class only turns load-more on from inside that
     * success path.
     */
    private int pageCount;  //总页数
    private TextView emptyText;
    /**
     * Shared by the gesture handlers and the LoadView callbacks. The callbacks use its value at
     * the time the reply is handled to choose between replacing and appending.
     */
    private int currentPage = 1; //第一页
    private List<ReceiptPlanEntity> plans = new ArrayList<>();
    private ReceiptPlanAdapter adapter;
    private ReceiptPlanPresenter presenter;
    /**
     * Kept so pull-to-refresh and load-more reuse the type chosen by the last tab click.
     */
    private String payType = "1"; //还款标记
    private LinearLayout noDataLayout;
    private int totalCount; //总记录数

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_receiptplan);
    }

    @Override
    protected void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        pendingButton = (RadioButton) findViewById(R.id.rb_receipt_d);
        receivedButton = (RadioButton) findViewById(R.id.rb_receipt_y);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rl_listview_refresh);
        listView = (ListView) findViewById(R.id.lv_receiptplan_list);
        emptyText = (TextView) findViewById(R.id.empty);
    }

    @Override
    protected void initData() {
        titleText.setText("回款查询");
        adapter = new ReceiptPlanAdapter(this, plans);
        listView.setAdapter(adapter);

        pendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs restarts at page one, so the reply replaces the list instead of
                // appending to rows of the other type.
                currentPage = 1;
                payType = "1";
                loadPlans(currentPage, payType);
            }
        });

        receivedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                payType = "2";
                loadPlans(currentPage, payType);
            }
        });

        // 自动刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);

        // 下拉刷新控件设置
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            //刷新事件
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                loadPlans(currentPage, payType);
                Log.e("index-onRefresh",""+currentPage);
            }
        });

        // 上拉加载更多数据
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPage++;
                // No request is made past the last page. Example: with pageCount 2, currentPage
                // goes from 2 to 3, and since 3 > 2 nothing is fetched.
                if (currentPage <= pageCount) {
                    fetchPlans(currentPage, payType);
                }
                Log.e("index-more",""+currentPage);
            }
        });
    }

    /**
     * Builds a fresh presenter for each request and passes the page as a string together with the
     * pay type. fetchPlans does the same for load-more.
     */
    private void loadPlans(int currentPage, String currentPayType) {
        // 加载数据
        presenter = new ReceiptPlanPresenterImpl(this);
        presenter.loadReceiptPlan(currentPage + "", currentPayType);
    }

    private void fetchPlans(int currentPage, String currentPayType) {
        // 加载数据
        presenter = new ReceiptPlanPresenterImpl(this);
        presenter.loadReceiptPlan(currentPage + "", currentPayType);
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onDataLoaded(String data) {
        Log.e("recepitplan", data);
        ReceiptPlanResult resultPlan = new Gson().fromJson(data, ReceiptPlanResult.class);
        // A null parse goes to showNoData, the same as a reply that reports failure.
        if (resultPlan != null) {
            if (resultPlan.isSuccess()) {
                totalCount = resultPlan.getTotalCount();
                pageCount = resultPlan.getPageCount();
                if (currentPage == 1) {
                    plans.clear();
                }
                // instanceof is false for null, so a reply without items appends nothing.
                if (resultPlan.getItems() instanceof ArrayList) {
                    plans.addAll(resultPlan.getItems());
                }
                if (plans.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("还没有回款记录哦");
                }
                adapter.notifyDataSetChanged();

                // 更新下拉刷新状态
                if (currentPage == 1) {
                    // Example: with pageCount 4, page 1 gives 4 > 1, so load-more is on. After
                    // page 4, 4 > 4 is false and it turns off.
                    refreshLayout.setLoadMoreEnable(pageCount > currentPage);
                    refreshLayout.refreshComplete();
                } else {
                    //更多页，设置是否可刷新
                    if (pageCount > currentPage) {
                        refreshLayout.setLoadMoreEnable(true);
                    } else {
                        refreshLayout.setLoadMoreEnable(false);
                    }

                    // 加载更多完成
                    refreshLayout.loadMoreComplete(true);
                }
            } else {
                // The gesture is ended before any message, so the header or footer closes even
                // when the login screen opens.
                showNoData();
                if (!TextUtils.isEmpty(resultPlan.getErrorlog())) {
                    // "noLogin" opens LoginActivity without finishing this screen. Any other
                    // non-empty errorlog is shown as a toast, and an empty one shows nothing.
                    if (resultPlan.getErrorlog().equals("noLogin")) {
                        ToastUtils.show(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, resultPlan.getErrorlog(), Toast.LENGTH_SHORT);
                    }
                }
            }
        } else {
            showNoData();
        }
    }

    @Override
    public void showNoData() {
        // Matches the success path: page one closes the refresh header, and a later page rolls
        // currentPage back by one so the next load-more asks for the same page. Example: page 3
        // fails, so currentPage goes from 3 to 2.
        if (currentPage == 1) {
            refreshLayout.refreshComplete();
        } else {
            currentPage--;
            refreshLayout.loadMoreComplete(true);
        }
    }
}
