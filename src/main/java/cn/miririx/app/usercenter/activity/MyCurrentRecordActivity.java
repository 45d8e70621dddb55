/*
 * Shows a paged list of transaction records fetched over HTTP, with pull-to-refresh for page one
 * and load-more for the pages after it. Both gestures set the currentPage field and call
 * loadRecords. Its callback either appends the parsed items to the records list shared with the
 * adapter, or calls completeFailedPage on any failure to end the gesture and roll the page back.
 * initViews must run before initData, since initData uses the views it looks up.
 */
package cn.miririx.app.usercenter.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.CurrentRecordAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.model.entity.LqbRecordEntity;
import cn.miririx.app.usercenter.model.entity.ResLqb;
import cn.miririx.app.widget.ToastUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCurrentRecordActivity extends BaseActivity {
    // 下拉刷新控件
    private PtrClassicFrameLayout refreshLayout;
    // 加载更多ListView
    private ListView listView;
    private TextView titleText;

    private int pageCount; // 总页数
    private int pageIndex; // 当前页数

    private int totalCount;  // 全部记录数
    /**
     * Page last asked for. 1 means the next reply replaces the list, and higher values append to
     * it. Load-more raises it before the request, and completeFailedPage lowers it again if that
     * page fails.
     */
    private int currentPage = 1;

    /**
     * Same list instance the adapter was built with, so it is changed in place and never
     * reassigned, and notifyDataSetChanged must follow each change.
     */
    private List<LqbRecordEntity> records = new ArrayList<>();
    private CurrentRecordAdapter adapter;
    private LinearLayout noDataLayout;
    private TextView emptyText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mycurrent_record);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        emptyText = (TextView) findViewById(R.id.empty);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rl_listview_refresh);
        listView = (ListView) findViewById(R.id.lv_loanrecord_list);
    }

    @Override
    protected void initData() {
        titleText.setText("交易记录");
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
                loadRecords(currentPage);
            }
        });

        // 上拉加载更多数据
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request so the callback knows which page it answers. Example:
                // page 3 fails, completeFailedPage takes currentPage from 3 to 2, and the next
                // load-more raises it to 3 again.
                currentPage++;
                loadRecords(currentPage);
            }
        });

        adapter = new CurrentRecordAdapter(this, records);
        listView.setAdapter(adapter);
    }

    /**
     * 网络请求
     * @param currentpage
     */
    private void loadRecords(final int currentpage){
        String currentrecord = "https://www.lending-app.example/LunaP2pAppCurrentTallyServlet";
        OkHttpUtils
                .get()
                .url(currentrecord)
                .addParams("index", currentpage + "")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(MyCurrentRecordActivity.this, "获取数据失败",Toast.LENGTH_SHORT);
                        completeFailedPage(currentpage);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("response---",response);
                        ResLqb resLqb = new Gson().fromJson(response, ResLqb.class);
                        // An empty body parses to null, and then the list stays as it was while
                        // the refresh or load-more is completed as for a failure.
                        if (resLqb != null) {
                            if (resLqb.isSuccess()) {
                                // 拿到相应的json数据
                                pageCount = resLqb.getPageCount();
                                pageIndex = resLqb.getIndex();
                                totalCount = resLqb.getTotalCount();
                                // Page one replaces the list, and later pages append to it.
                                if (currentpage == 1) {
                                    records.clear();
                                }
                                // instanceof is false for null, so a reply without items adds
                                // nothing, yet the adapter is still notified and the empty text
                                // updated.
                                if (resLqb.getItems() instanceof ArrayList) {
                                    records.addAll(resLqb.getItems());
                                }
                                // The empty text depends on the whole list, not on this page:
                                // after a load-more that returns no items, the earlier rows keep
                                // it hidden.
                                if(records.size()>0){
                                    emptyText.setVisibility(View.GONE);
                                }else{
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyText.setText("没有该类别的记录哦");
                                }
                                adapter.notifyDataSetChanged();
                                // 更新下拉刷新状态
                                if (currentpage == 1) {
                                    // Load-more stays on only while pages remain. Example: with
                                    // pageCount 3 it is on after page 1 (3 > 1) and after page 2
                                    // (3 > 2), and off after page 3.
                                    refreshLayout.setLoadMoreEnable(pageCount > currentpage);
                                    refreshLayout.refreshComplete();
                                } else {
                                    //更多页，设置是否可刷新
                                    if (pageCount > currentpage) {
                                        refreshLayout.setLoadMoreEnable(true);
                                    } else {
                                        refreshLayout.setLoadMoreEnable(false);
                                    }
                                    // 加载更多完成
                                    refreshLayout.loadMoreComplete(true);
                                }
                            }  else {
                                // A reply that parses but reports no success is handled like a
                                // network failure for this page.
                                completeFailedPage(currentpage);
                            }
                        } else {
                            completeFailedPage(currentpage);
                        }
                    }
                });
    }

    /** Ends the pull or load-more that a failed reply to the page answers; a load-more asks for that page again. */
    private void completeFailedPage(int currentpage) {
        // Page one came from pull-to-refresh, so only the refresh header is closed and currentPage
        // stays 1.
        if (currentpage == 1) {
            refreshLayout.refreshComplete();
        } else {
            currentPage--;
            refreshLayout.loadMoreComplete(true);
        }
    }
}
