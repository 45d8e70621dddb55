/*
 * Shows a pull-to-refresh list of activities fetched as JSON; tapping an item opens
 * FuliDetailActivity with that item's image address as the page to load. fuliList is the single
 * list shared by the adapter and the click handler, so it is cleared and refilled in place and the
 * adapter is notified, rather than being replaced. A fetch runs on every onResume and on each
 * pull-down, and both the error and the response path hide the loading view and end the refresh.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.FuliAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.model.entity.FuliEntity;
import cn.miririx.app.usercenter.model.entity.FuliResult;
import cn.miririx.app.widget.ToastUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 福利活动列表
 */
public class FuLiListActivity extends BaseActivity {

    private TextView titleText;//标题
    private View loadingView;//加载数据
    private LinearLayout noDataView;//空数据界面
    private TextView emptyText;//空数据文本提示
    private PtrClassicFrameLayout refreshLayout; //下拉刷新
    private ListView listView; //福利活动列表
    /**
     * Handed to FuliAdapter once; assigning a new list here would detach it from the adapter and
     * from the position lookups in the click handler.
     */
    private List<FuliEntity> fuliList = new ArrayList<FuliEntity>();
    private FuliAdapter adapter;//适配器


    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        //加载
        loadingView = findViewById(R.id.loading);
        // Stays visible until the first response or error arrives.
        loadingView.setVisibility(View.VISIBLE);
        noDataView = (LinearLayout) findViewById(R.id.no_data);
        emptyText = (TextView) findViewById(R.id.tv_data_faild);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rl_listview_refresh);
        listView = (ListView) findViewById(R.id.lv_fuli_list);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fuli_list);
    }

    @Override
    protected void initData() {
        titleText.setText("福利");
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down runs the same fetch that onResume uses.
                refreshList();
            }
        });
        adapter = new FuliAdapter(this, fuliList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FuLiListActivity.this, FuliDetailActivity.class);
                // The detail screen loads whatever getImageAddress returns as a URL, under the
                // extra key jumpUrl; position indexes fuliList directly because that is the
                // adapter's data.
                intent.putExtra("jumpUrl", fuliList.get(position).getImageAddress());
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        loadFuliList();
    }

    private void loadFuliList() {
        OkHttpUtils.get()
                .url("http://www.lending.example/LunaP2pAppActivityServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(FuLiListActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                        loadingView.setVisibility(View.GONE);
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        Log.e("response", response);
                        // Loading and refresh state are cleared before any parsing, so an empty
                        // body still stops the spinner and then returns without touching the list.
                        loadingView.setVisibility(View.GONE);
                        refreshLayout.refreshComplete();
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        FuliResult fuliResult = new Gson().fromJson(response, FuliResult.class);
                        // A reply that is not a success leaves the current list and the empty view
                        // unchanged.
                        if (fuliResult.isSuccess()) {
                            // Cleared before refilling, so a refresh replaces the rows instead of
                            // appending; null or empty items show the empty view with a message
                            // instead.
                            fuliList.clear();
                            if (fuliResult.getItems() != null && fuliResult.getItems().size() > 0) {
                                noDataView.setVisibility(View.GONE);
                                fuliList.addAll(fuliResult.getItems());
                                adapter.notifyDataSetChanged();
                            } else {
                                noDataView.setVisibility(View.VISIBLE);
                                emptyText.setText("暂时没有福利活动哦。");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show, so the initial data comes
        // from here, not from initData.
        loadFuliList();
    }
}
