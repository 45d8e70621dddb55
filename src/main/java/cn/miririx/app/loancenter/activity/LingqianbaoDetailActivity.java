/*
 * Shows the details of the 零钱包 product and sends the user to login, phone activation or a purchase
 * confirm screen. loadDetail fetches the product with OkHttpUtils on every onResume and hides the
 * loading view on either outcome. A successful reply with items fills the fields from its first
 * entry. At click time the button reads the saved username, password and activation flag from
 * PrivacyPrefs and picks LoginActivity, RegPhoneActivity or LqbConfirmActivity from them.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.model.entity.LingQianBaoItem;
import cn.miririx.app.loancenter.model.entity.LingqianbaoEntity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.RegPhoneActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LingqianbaoDetailActivity extends BaseActivity {


    private TextView topTitleView;
    private View loadingView;
    private TextView interestTypeView;
    private TextView rateView;
    private TextView termView;
    private TextView midBidAmountView;
    private TextView timeCountView;
    private TextView minBidAmountView;
    private TextView feeExplainView;
    private TextView projectNameView;
    private TextView briefingView;
    private TextView incomeModeView;
    private TextView outAmountView;
    private TextView titleView;
    private LinearLayout noDataLayout;
    /**
     * detailResponse is the whole parsed reply and detailEntity its first entry.
     */
    private LingQianBaoItem detailResponse;
    private LingqianbaoEntity detailEntity;
    private Button lingqianbaoButton;
    /**
     * Filled from PrivacyPrefs on each click, so a login done on another screen counts when the
     * user comes back.
     */
    private String savedUsername ;
    private String savedPassword ;
    private boolean needActivation;


    /**
     * A GET with a fixed user-agent header; both callbacks hide loadingView before anything else,
     * so the spinner goes away after an error as well as after a reply.
     */
    private void loadDetail() {
        OkHttpUtils
                .get()
                .url("http://www.p2p-lending.example/LunaP2pAppCurrentBorrowServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadingView.setVisibility(View.GONE);
                        ToastUtils.show(LingqianbaoDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        loadingView.setVisibility(View.GONE);
                            // Empty or null text is skipped before parsing; an unsuccessful reply
                            // or one without items is also ignored, leaving the earlier values and
                            // not showing the no-data layout.
                            if (!TextUtils.isEmpty(response)) {
                                detailResponse = new Gson().fromJson(response, LingQianBaoItem.class);
                                if (detailResponse != null && detailResponse.isSuccess() && detailResponse.getItems() != null && detailResponse.getItems().size() > 0) {
                                    detailEntity = detailResponse.getItems().get(0);
                                    titleView.setText(detailEntity.getTitle());
                                    interestTypeView.setText(detailEntity.getInterestCalculationType());
                                    // The rate is shown as a range from the minimum to the
                                    // maximum, e.g. 4 and 6 give 4~6.
                                    rateView.setText(detailEntity.getMinRate()+"~"+detailEntity.getMaxRate());
                                    termView.setText(detailEntity.getTerm());
                                    midBidAmountView.setText(detailEntity.getMidBidAmount()+"元");
                                    projectNameView.setText(detailEntity.getTitle());
                                    briefingView.setText(detailEntity.getBriefing());
                                    // Both minimum-amount fields come from getMidBidAmount: one
                                    // with the 元 unit, this one with the 起投 suffix.
                                    minBidAmountView.setText(detailEntity.getMidBidAmount()+"元起投");
                                    timeCountView.setText(detailEntity.getTimeCount());
                                    incomeModeView.setText(detailEntity.getIncomeMode());
                                    outAmountView.setText(detailEntity.getOutAmountInfo());
                                    feeExplainView.setText(detailEntity.getFeeExplain());
                                }
                            }

                    }
                });
    }

    @Override
    protected void initViews() {
        topTitleView=(TextView) findViewById(R.id.tv_top_title);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        titleView=(TextView) findViewById(R.id.tv_loan_title);
        interestTypeView=(TextView) findViewById(R.id.tv_interestCalculationType);
        rateView=(TextView) findViewById(R.id.tv_loan_rate);
        midBidAmountView=(TextView) findViewById(R.id.tv_loan_midBidAmount);
        termView=(TextView) findViewById(R.id.tv_term);
        projectNameView=(TextView) findViewById(R.id.tv_project_name);
        briefingView=(TextView) findViewById(R.id.tv_project_briefing);
        minBidAmountView=(TextView) findViewById(R.id.tv_midBidAmount);
        timeCountView=(TextView) findViewById(R.id.tv_project_timeCount);
        incomeModeView=(TextView) findViewById(R.id.tv_project_incomeMode);
        outAmountView=(TextView) findViewById(R.id.tv_project_outAmountInfo);
        feeExplainView=(TextView) findViewById(R.id.tv_project_feeExplain);
        lingqianbaoButton = (Button) findViewById(R.id.btn_lingqianbao);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_lingqianbao_detail);
    }

    @Override
    protected void initData() {
        topTitleView.setText("零钱包详情");

        lingqianbaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved username or password counts as logged out and sends the user to
                // LoginActivity with a toast.
                savedUsername = PrivacyPrefs.getString(LingqianbaoDetailActivity.this, "username");
                savedPassword = PrivacyPrefs.getString(LingqianbaoDetailActivity.this, "password");
                // The activation flag defaults to true when never stored, so a logged-in user with
                // no saved flag is sent to RegPhoneActivity rather than the confirm screen.
                needActivation = PrivacyPrefs.getBoolean(LingqianbaoDetailActivity.this, "isIsNeedToActivated", true);

                if (savedUsername.equalsIgnoreCase("") || savedPassword.equalsIgnoreCase("")) {
                    ToastUtils.show(LingqianbaoDetailActivity.this, "请先登陆再进行操作", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(LingqianbaoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (needActivation) {
                        Intent intent = new Intent(LingqianbaoDetailActivity.this, RegPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LingqianbaoDetailActivity.this, LqbConfirmActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the details are fetched again after returning from the login,
        // activation or confirm screen.
        loadDetail();
    }
}
