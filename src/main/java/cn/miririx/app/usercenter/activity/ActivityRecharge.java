/*
 * Online recharge screen. It shows the available balance passed in and loads the user's bank cards
 * through UserBankCardPresenterImpl, which reports back through the LoadView methods of this
 * activity. It checks the typed amount and posts it with OkHttpUtils. The request sends a
 * pay-config id and the amount. A response carrying an order number opens RechargeCenterActivity
 * with that order number and the amount. Server error codes are turned into toasts, and "noLogin"
 * also opens the login screen.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BankListAdapter;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.contract.UserBankCardPresenter;
import cn.miririx.app.usercenter.presenter.UserBankCardPresenterImpl;
import cn.miririx.app.usercenter.model.entity.BankListResult;
import cn.miririx.app.usercenter.model.entity.OrderInfo;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 线上充值
 */
public class ActivityRecharge extends BaseActivity implements View.OnClickListener, LoadView {
    private TextView titleView;
    private TextView availableView;
    private ListView bankListView;
    private BankListAdapter bankListAdapter;
    private String availableAmount;
    private UserBankCardPresenter bankListPresenter;
    private Button rechargeButton;
    private EditText amountInput;
    private String amount;
    private LoadingDialog loadingDialog;
    private String realName;
    private String idNumber;
    private String phone;
    private String accountNumber;
    /**
     * This field and the four before it hold details of the first card in the loaded list only.
     * onDataLoaded sets them and onClick does not read them.
     */
    private String bankCode;

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onDataLoaded(String str) {
        // The log line calls str.length(), so this callback expects a non-null response string.
        Log.e("listdata", str.length() + "");
        Gson gson = new Gson();
        BankListResult bankListResult = gson.fromJson(str, BankListResult.class);
        if (bankListResult != null) {
            if (bankListResult.isSuccess()) {
                // A successful result with a null or empty item list leaves the ListView without
                // an adapter and shows no message.
                if (bankListResult.getItems() != null && bankListResult.getItems().size() > 0) {
                    bankCode = bankListResult.getItems().get(0).getBankCode();
                    accountNumber = bankListResult.getItems().get(0).getAccountNumberFull();
                    realName = bankListResult.getItems().get(0).getRealNameFull();
                    idNumber = bankListResult.getItems().get(0).getIdNumberFull();
                    phone = bankListResult.getItems().get(0).getPhoneFull();
                    bankListAdapter = new BankListAdapter(ActivityRecharge.this, bankListResult.getItems());
                    bankListView.setAdapter(bankListAdapter);
                }
            } else {
                if (!TextUtils.isEmpty(bankListResult.getErrorlog())) {
                    // An expired session opens LoginActivity without finishing this screen. Any
                    // other non-empty errorlog is shown as given, and an empty one produces no
                    // message.
                    if (bankListResult.getErrorlog().equals("noLogin")) {
                        ToastUtils.show(ActivityRecharge.this, "登陆失效,请重新登陆" , Toast.LENGTH_SHORT);
                        Intent intent = new Intent(ActivityRecharge.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(ActivityRecharge.this, bankListResult.getErrorlog(), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(ActivityRecharge.this, getResources().getString(R.string.msg_load_ing));
        titleView = (TextView) findViewById(R.id.tv_top_title);
        availableView = (TextView) findViewById(R.id.tv_availableAmount);
        bankListView = (ListView) findViewById(R.id.lv_bank);
        rechargeButton = (Button) findViewById(R.id.btn_online_recharge);
        amountInput = (EditText) findViewById(R.id.et_ipt_money);

        rechargeButton.setOnClickListener(this);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initData() {
        availableAmount = getIntent().getStringExtra("availableAmount");
        availableView.setText(availableAmount);
        titleView.setText("在线充值");
        bankListPresenter = new UserBankCardPresenterImpl(ActivityRecharge.this);
        bankListPresenter.loadBankCards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_online_recharge:
                // The trimmed text is kept in the field because submitRecharge receives this exact
                // string, not the parsed number.
                amount = amountInput.getText().toString().trim();
                if (InputValidator.hasEmptyText(amountInput)) {
                    ToastUtils.show(ActivityRecharge.this, "充值金额不能为空", Toast.LENGTH_SHORT);
                } else {
                    try {
                        // Checks go in order: the number must parse, then it must be at least 2,
                        // then it must not begin with ".". Examples: "abc" throws and gets the
                        // invalid-amount toast. "1.5" gets the minimum-amount toast. "2" passes,
                        // because the test is value < 2. ".5" also gets the minimum-amount toast,
                        // since 0.5 fails the value check before the leading-dot check runs.
                        double value = Double.parseDouble(amount);
                        if (value < 2d) {
                            ToastUtils.show(ActivityRecharge.this, "充值金额必须大于2元", Toast.LENGTH_SHORT);
                        } else if (amount.subSequence(0, 1).equals(".")) {
                            ToastUtils.show(ActivityRecharge.this, "请输入正确的金额", Toast.LENGTH_SHORT);
                        } else {
                            // The dialog is shown before the request and is dismissed in both
                            // onError and onResponse, so every outcome closes it.
                            loadingDialog.show();
                            // The literal "2" is sent unchanged as the payConfigId form parameter.
                            submitRecharge("2", amount);
                        }
                    } catch (Exception e) {
                        ToastUtils.show(ActivityRecharge.this, "请输入正确的金额", Toast.LENGTH_SHORT);
                    }

                }
                break;
        }
    }

    private void submitRecharge(String payConfig, final String amount) {

        OkHttpUtils.post()
                .url("https://www.app-server.example/LunaP2pAppOnlineServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .addParams("payConfigId", payConfig)
                .addParams("rechargeAmount", amount)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("echarge-center", response);
                        loadingDialog.dismiss();
                        Gson gson = new Gson();
                        OrderInfo orderInfo = gson.fromJson(response, OrderInfo.class);
                        if (orderInfo != null) {
                            // Both a success flag and a non-empty order number are needed. A
                            // success without an order number falls through to the errorlog
                            // handling below.
                            if (orderInfo.isSuccess() && !TextUtils.isEmpty(orderInfo.getOrderNo())) {
                                Intent intent = new Intent(ActivityRecharge.this, RechargeCenterActivity.class);
                                intent.putExtra("orderNo", orderInfo.getOrderNo());
                                // The amount sent on is the validated text as the user typed it,
                                // trimmed but not reformatted.
                                intent.putExtra("amount", amount);
                                startActivity(intent);
                            } else {
                                // Known error codes get fixed messages. The equals calls are on
                                // the constant strings, so a null errorlog does not throw here and
                                // reaches the final else.
                                if ("rechargeAmountError".equals(orderInfo.getErrorlog())) {
                                    ToastUtils.show(ActivityRecharge.this, "充值金额必须大于零", Toast.LENGTH_SHORT);
                                } else if ("noBankError".equals(orderInfo.getErrorlog())) {
                                    ToastUtils.show(ActivityRecharge.this, "未绑定银行卡", Toast.LENGTH_SHORT);
                                } else if ("noLogin".equals(orderInfo.getErrorlog())) {
                                    ToastUtils.show(ActivityRecharge.this, "登陆失效,请重新登陆" , Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(ActivityRecharge.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(ActivityRecharge.this, orderInfo.getErrorlog(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            // Reached when Gson returns null, as it does for an empty response
                            // body.
                            ToastUtils.show(ActivityRecharge.this, "数据解析失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
