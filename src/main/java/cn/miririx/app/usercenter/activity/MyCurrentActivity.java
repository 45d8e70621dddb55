/*
 * Summary screen for the user's Lqb account. On every resume, loadAccount fetches the account JSON
 * and writes five amounts from the first entry of items into the text views. The same reply's
 * joinItems replace the contents of the shared record list. The list adapter is built once in
 * initData over that same list object, so the reply only changes the list and notifies the
 * adapter. Three buttons open the record history, the deposit detail screen and the redeem screen.
 * Coming back from any of them triggers a fresh load.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.JoinItemAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
import cn.miririx.app.usercenter.model.entity.JoinItemsBean;
import cn.miririx.app.usercenter.model.entity.LqbAccountEntity;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCurrentActivity extends BaseActivity {

    private TextView titleText;
    private TextView moreText;

    private TextView fundAmountText;
    private TextView interestText;
    private TextView sumActualText;
    private TextView sumInterestText;
    private TextView waitAmountText;

    private Button depositButton;
    private Button redeemButton;

    private ListView recordListView;
    private View loadingView;

    /**
     * Created once and never replaced, because the adapter keeps a reference to this exact list.
     * Each reload empties it and fills it again instead of assigning a new list.
     */
    private List<JoinItemsBean> joinItems = new ArrayList<>();
    private JoinItemAdapter adapter;

    /**
     * Needs adapter to exist before a reply arrives, because a successful reply calls
     * notifyDataSetChanged. initData creates the adapter, and onResume starts the request.
     */
    private void loadAccount() {

        OkHttpUtils
                .get()
                .url("http://www.lender.example/LunaP2pAppAccountCurrentServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    public void handleResponse(String response) {
                        Log.e("response---", response);
                        // Hidden before parsing, so it also goes away when the reply parses to
                        // null.
                        loadingView.setVisibility(View.GONE);
                        LqbAccountEntity entity = new Gson().fromJson(response, LqbAccountEntity.class);
                        if (entity == null) {
                            return;
                        }
                        if (entity.isSuccess()) {
                            // Only the first entry is used, and each amount gets a ¥ prefix by
                            // string concatenation. For example, a fundAmount of 1200.5 is shown
                            // as ¥1200.5. When items is null or empty, the amounts from the
                            // previous load stay on screen.
                            if (entity.getItems() != null && entity.getItems().size() > 0) {
                                fundAmountText.setText("¥" + entity.getItems().get(0).getFundAmount());
                                interestText.setText("¥" + entity.getItems().get(0).getInterestAmount());
                                sumActualText.setText("¥" + entity.getItems().get(0).getSumActualAmount());
                                sumInterestText.setText("¥" + entity.getItems().get(0).getSumInterest());
                                waitAmountText.setText("¥" + entity.getItems().get(0).getWaitAmount());
                            }
                            // Reloaded on every resume, so replace the previous records
                            joinItems.clear();
                            if (entity.getJoinItems() != null && entity.getJoinItems().size() > 0) {
                                joinItems.addAll(entity.getJoinItems());
                            }
                            // Called even when joinItems came back empty, so the list visibly
                            // clears.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed reply with an empty errorlog shows nothing. The code
                            // noLogin opens LoginActivity on top of this screen, and any other
                            // code is shown as the raw text.
                            if (!TextUtils.isEmpty(entity.getErrorlog())) {
                                if (entity.getErrorlog().equals("noLogin")) {
                                    ToastUtils.show(MyCurrentActivity.this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(MyCurrentActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(MyCurrentActivity.this, entity.getErrorlog(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loadingView.setVisibility(View.GONE);
                        ToastUtils.show(MyCurrentActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                });
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        moreText = (TextView) findViewById(R.id.tv_top_more);
        loadingView = findViewById(R.id.loading);
        // Visible from view binding until the first reply or error. Later reloads do not show it
        // again.
        loadingView.setVisibility(View.VISIBLE);

        fundAmountText = (TextView) findViewById(R.id.tv_fundAmount);
        interestText = (TextView) findViewById(R.id.tv_interestAmount);
        sumActualText = (TextView) findViewById(R.id.tv_sumActualAmount);
        sumInterestText = (TextView) findViewById(R.id.tv_sumInterest);
        waitAmountText = (TextView) findViewById(R.id.tv_waitAmount);

        recordListView = (ListView) findViewById(R.id.lv_current_list);
        depositButton = (Button) findViewById(R.id.btn_deposit);
        redeemButton = (Button) findViewById(R.id.btn_redeem);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_current);
    }

    @Override
    protected void initData() {
        titleText.setText("我的零钱宝");
        moreText.setText("交易记录");
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCurrentActivity.this, MyCurrentRecordActivity.class);
                startActivity(intent);
            }
        });
        depositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCurrentActivity.this, LingqianbaoDetailActivity.class);
                startActivity(intent);
            }
        });
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCurrentActivity.this, LqbRedeemActivity.class);
                startActivity(intent);
            }
        });


        // Wraps the shared joinItems list, which is empty at this point. Rows appear when
        // loadAccount fills the list and notifies the adapter.
        adapter = new JoinItemAdapter(this, joinItems);
        recordListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so the balances and records are current after returning from the
        // deposit or redeem screens.
        loadAccount();
    }
}
