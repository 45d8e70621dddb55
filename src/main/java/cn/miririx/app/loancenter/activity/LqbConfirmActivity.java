/*
 * Purchase screen for the 零钱宝 fund product, using OkHttpUtils GET requests directly. Each onResume
 * loads the fund total, the user's available balance and the minimum purchase amount; the minimum
 * replaces the value passed in the intent. Confirm requires non-empty integer input at or above
 * that minimum. It then shows the progress dialog and calls submitPurchase, whose callbacks close
 * the dialog and turn the server status into a success dialog, a toast or the login screen. The
 * recharge link reads the bank-binding flag and the balance from preferences on each tap.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.model.entity.LingQianBaoAmount;
import cn.miririx.app.usercenter.activity.ActivityRecharge;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;

/**
 * 零钱宝购买
 */
public class LqbConfirmActivity extends BaseActivity {

    private TextView titleView;//标题
    private View loadingView;//加载
    private LoadingDialog progressDialog;
    private LinearLayout noDataView;
    private EditText joinAmountInput;//购买金额
    private TextView fundAmountView;
    private TextView availableAmountView;//可用余额
    private String availableAmount;//可用余额
    /**
     * Read from preferences when recharge is tapped and passed to the recharge screen.
     */
    private String bankAvailableAmount;
    private String fundAmount;
    /**
     * Starts from the intent's "midBidAmount" extra and is replaced by the server's value after a
     * successful load.
     */
    private String minBidAmount;//最小可投金额
    /**
     * Kept from the last successful parse, so the error toast can show a stale value, or 0 if no
     * parse has succeeded yet.
     */
    private int minBidAmountValue;
    private int joinAmountValue;
    private String joinAmountText;
    private TextView shouldLqbAmountView;//应购买金额
    private TextView rechargeView;//充值
    private Button confirmButton;

    /**
     * Holds the last parsed amount response; only the first item is used.
     */
    private LingQianBaoAmount amountInfo;

    private MaterialDialog purchaseResultDialog;//购买结果提示框
    private boolean isBankLocked;

    /**
     * The caller shows progressDialog before calling, and both callbacks dismiss it. A null parse
     * result, such as from an empty body, dismisses the dialog without any message.
     */
    private void submitPurchase(String joinAmount) {
        OkHttpUtils.get()
                .url("https://www.lending.example/LunaP2pAppBidCurrentBorrowServlet")
                .addParams("joinAmount", joinAmount)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                progressDialog.dismiss();
                ToastUtils.makeText(LqbConfirmActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {

                Log.e("response", response);
                progressDialog.dismiss();
                Status status = new Gson().fromJson(response,Status.class);
                if (status!=null){

                    if (status.isSuccess()){

                        String userName = PrivacyPrefs.getString(LqbConfirmActivity.this, "username");
                        Map<String,String> map = new HashMap<String, String>();
                        // joinAmount is the trimmed input that passed the minimum check in the
                        // click handler.
                        map.put("购买金额",joinAmount);
                        map.put("购买用户",userName);
                        TCAgent.onEvent(LqbConfirmActivity.this,"零钱宝","购买成功",map);
                        purchaseResultDialog = new MaterialDialog(LqbConfirmActivity.this)
                                .setTitle("提示")
                                .setMessage("恭喜您.零钱宝购买成功")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        purchaseResultDialog.dismiss();
                                        // Closing the success dialog ends the activity.
                                        finish();
                                    }
                                });
                        purchaseResultDialog.show();
                    }else if ("joinAmountError".equals(status.getErrorlog())){
                        ToastUtils.makeText(LqbConfirmActivity.this, "加入金额错误", Toast.LENGTH_SHORT);
                    }else if ("noLogin".equals(status.getErrorlog())){
                        Intent intent = new Intent(LqbConfirmActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtils.makeText(LqbConfirmActivity.this, "零钱宝购买失败", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /**
     * Hides the loading view whether the request succeeds or fails. An empty body, a failed status
     * or an empty item list leaves the views and minBidAmount unchanged.
     */
    private void loadAmountInfo() {
        OkHttpUtils.get()
                .url("http://www.lending.example/LunaP2pAppBidCurrentAmountServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.makeText(LqbConfirmActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {

                Log.e("response", response);

                loadingView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(response)) {
                } else {
                    amountInfo = new Gson().fromJson(response, LingQianBaoAmount.class);
                    if (amountInfo != null) {
                        if (amountInfo.isSuccess()) {
                            if (amountInfo.getItems() != null) {
                                if (amountInfo.getItems().size() > 0) {

                                    // The fund and balance views get a "元" suffix;
                                    // availableAmountView is set from the server, not from the
                                    // intent value.
                                    fundAmountView.setText(amountInfo.getItems().get(0).getFundAmount() + "元");
                                    availableAmountView.setText(amountInfo.getItems().get(0).getAvailableAmount() + "元");
                                    // Overwrites the intent's value, so the confirm check uses the
                                    // server's minimum once a load has succeeded.
                                    minBidAmount = amountInfo.getItems().get(0).getCanBidMinAmount();
                                }
                            }
                        }
                    }

                }

            }
        });

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {

        titleView = (TextView) findViewById(R.id.tv_top_title);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataView = (LinearLayout) findViewById(R.id.no_data);
        progressDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));

        joinAmountInput = (EditText) findViewById(R.id.et_join_amount);
        fundAmountView = (TextView)findViewById(R.id.tv_fundAmount);
        availableAmountView = (TextView) findViewById(R.id.tv_lqb_availableAmount);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        shouldLqbAmountView = (TextView) findViewById(R.id.tv_should_lqb_amount);
        confirmButton = (Button) findViewById(R.id.btn_lqb_confirm);
    }


    /**
     * 布局内容
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_lqb_confirm);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        titleView.setText("零钱宝购买");
        // These two intent values are stored but are not used by the views in this class.
        availableAmount = getIntent().getStringExtra("availableAmount");
        fundAmount = getIntent().getStringExtra("fundAmount");
        minBidAmount = getIntent().getStringExtra("midBidAmount");

        joinAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with the bid screen, empty text is skipped, so clearing the field leaves the
                // last mirrored value in the amount-due view.
                if (!"".equals(s.toString())) {
                    if (s.toString().equals(".") && start == 0) {
                        Toast toast = ToastUtils.makeText(LqbConfirmActivity.this, "字符非法", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        shouldLqbAmountView.setText(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                joinAmountText = joinAmountInput.getText().toString().trim();
                // joinAmountText was read first, so the trimmed value is what gets parsed and
                // sent.
                if (InputValidator.hasEmptyText(joinAmountInput)) {
                    ToastUtils.makeText(LqbConfirmActivity.this, "请输入加入金额", Toast.LENGTH_SHORT);
                } else {

                    try {
                        // Both values must be whole numbers: "100.5", a non-digit text or a null
                        // minimum makes parseInt throw, which ends in the "金额异常" toast. For
                        // example, a minimum of "100" and an input of "50" parse to 50 < 100, so
                        // the minimum toast is shown and nothing is sent.
                        minBidAmountValue = Integer.parseInt(minBidAmount);
                        joinAmountValue = Integer.parseInt(joinAmountText);
                        if (joinAmountValue < minBidAmountValue) {
                            ToastUtils.makeText(LqbConfirmActivity.this, "起投金额不能少于"+minBidAmountValue, Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (Exception e) {
                        ToastUtils.makeText(LqbConfirmActivity.this,"金额异常"+minBidAmountValue, Toast.LENGTH_SHORT);
                        return;
                    }
                    // Shown only after validation passes; submitPurchase's callbacks dismiss it.
                    progressDialog.show();
                    submitPurchase(joinAmountText);

                }
            }
        });

        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap, so a bank binding made after this screen opened is seen.
                isBankLocked = PrivacyPrefs.getBoolean(LqbConfirmActivity.this, "isLockedBank", false);
                bankAvailableAmount = PrivacyPrefs.getString(LqbConfirmActivity.this, "AvailableAmount");
                Log.e("mAvailableAmount", bankAvailableAmount);
                if (isBankLocked) {
                    Intent intentRecharge = new Intent(LqbConfirmActivity.this, ActivityRecharge.class);
                    // Passes the balance stored in preferences, not the one loaded by
                    // loadAmountInfo.
                    intentRecharge.putExtra("availableAmount",bankAvailableAmount);
                    startActivity(intentRecharge);
                } else {
                    ToastUtils.makeText(LqbConfirmActivity.this, "请绑定银行卡再进行充值操作", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the amounts every time the screen returns to the front, for example after a
        // recharge.
        loadAmountInfo();
    }
}
