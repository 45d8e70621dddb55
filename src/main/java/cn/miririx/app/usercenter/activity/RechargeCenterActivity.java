/*
 * Confirms a recharge order with an SMS code. The amount and order number arrive as intent extras,
 * a code can be requested for the order, and pay submits the order number with the code the user
 * typed. SmsCountDownTimer keeps the send-code button disabled for 60 seconds, both from the
 * moment the screen opens and after each send made here. A successful pay, or an errorlog not
 * matched below, opens RechargeStatusActivity and finishes this screen. Matched errorlogs only
 * show a toast, and noLogin opens LoginActivity on top.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RechargeCenterActivity extends BaseActivity implements View.OnClickListener{
    private TextView amountText;
    private TextView orderNoText;
    private EditText codeInput;
    private TextView sendCodeButton;
    private Button payButton;

    /**
     * Read once from the intent in initData and passed on to RechargeStatusActivity only on
     * success.
     */
    private String amount;
    private String orderNo;
    private SmsCountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;
    private TextView titleText;
    /**
     * Trimmed text of codeInput at the moment pay is tapped.
     */
    private String checkCode;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge_center);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);

        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        amountText = (TextView) findViewById(R.id.tv_recharge_amount);
        orderNoText = (TextView) findViewById(R.id.tv_order_number);
        codeInput = (EditText) findViewById(R.id.et_number_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_vcode);
        payButton = (Button) findViewById(R.id.btn_pay);
        sendCodeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("充值中心");
        amount = getIntent().getStringExtra("amount");
        orderNo = getIntent().getStringExtra("orderNo");
        amountText.setText("¥" + amount);
        orderNoText.setText(orderNo);
        // 60 000 ms in total with a tick every 1 000 ms, so the button shows the whole seconds
        // left.
        countDownTimer = new SmsCountDownTimer(60000, 1000);
        // Started at once, so the send-code button begins disabled when the screen opens, before
        // any send from this screen.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch the
        // button after the screen is destroyed.
        countDownTimer.cancel();
    }

    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes sending possible again once the 60 seconds are over.
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick so the button stays unclickable for the whole countdown.
            sendCodeButton.setClickable(false);
            // Integer division drops the fraction: 59 400 ms left shows as 59.
            sendCodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vcode:
                // The countdown restarts before the request is sent, whatever the request's
                // outcome.
                countDownTimer.start();
                sendSmsCode(orderNo);
                break;
            case R.id.btn_pay:
                checkCode = codeInput.getText().toString().trim();
                // InputValidator judges the field itself rather than checkCode. When the field
                // counts as empty, a toast is shown and the request and loading dialog are
                // skipped.
                if (InputValidator.hasEmptyText(codeInput)) {
                    ToastUtils.show(this, "请输入短信验证码", Toast.LENGTH_SHORT);
                    break;
                }
                // Shown here and dismissed in both pay callbacks.
                loadingDialog.show();
                pay(orderNo, checkCode);
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param orderNo
     */
    public void sendSmsCode(String orderNo) {
        String sms_url = "https://www.lending-app.example/LunaP2pAppOnlineSendSmsServlet";
        OkHttpUtils.post()
                .url(sms_url)
                .addParams("payConfigId", "2")
                .addParams("orderNo", orderNo)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(RechargeCenterActivity.this, "请检查网络设置", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("pay_msg_response", response);
                        Status statusMessage = new Gson().fromJson(response, Status.class);
                        // A null parse and an unsuccessful status both count as a failed send.
                        if (statusMessage != null && statusMessage.isSuccess()) {
                            ToastUtils.show(RechargeCenterActivity.this, "重新发送短信成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(RechargeCenterActivity.this, "重新发送短信失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 充值
     *
     * @param orderNo
     * @param checkCode
     */
    public void pay(String orderNo, String checkCode) {
        String pay_url = "https://www.lending-app.example/LunaP2pAppOnlinePayServlet";
        OkHttpUtils.post()
                .url(pay_url)
                .addParams("payConfigId", "2")
                .addParams("orderNo", orderNo)
                .addParams("checkCode", checkCode)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(RechargeCenterActivity.this, "请检查网络设置", Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the reply
                        // parses to null and the method returns without a message.
                        loadingDialog.dismiss();
                        Log.e("response", response);
                        Status statusMessage = new Gson().fromJson(response, Status.class);
                        if (statusMessage == null) {
                            return;
                        }
                        // Each comparison puts the constant first, so a null errorlog matches none
                        // of them and reaches the last branch with status false.
                        if (statusMessage.isSuccess()) {
                            Intent intent = new Intent(RechargeCenterActivity.this, RechargeStatusActivity.class);
                            intent.putExtra("status", true);
                            intent.putExtra("rechargeAmount", amount);
                            startActivity(intent);
                            finish();
                        } else if ("checkCodeIsNotNull".equals(statusMessage.getErrorlog())) {
                            ToastUtils.show(RechargeCenterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
                        } else if ("orderNoError".equals(statusMessage.getErrorlog())) {
                            ToastUtils.show(RechargeCenterActivity.this, "充值订单号错误", Toast.LENGTH_SHORT);
                        } else if ("验证码错误".equals(statusMessage.getErrorlog())) {
                            ToastUtils.show(RechargeCenterActivity.this, "验证码错误", Toast.LENGTH_SHORT);
                        } else if ("noLogin".equals(statusMessage.getErrorlog())) {
                            ToastUtils.show(RechargeCenterActivity.this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT);
                            Intent intent = new Intent(RechargeCenterActivity.this, LoginActivity.class);
                            // LoginActivity opens without finishing this screen, so this screen
                            // stays underneath it.
                            startActivity(intent);
                        } else {
                            // Any other errorlog, null included, is passed on as the failure text,
                            // and this screen closes.
                            Intent intent = new Intent(RechargeCenterActivity.this, RechargeStatusActivity.class);
                            intent.putExtra("status", false);
                            intent.putExtra("errorlog", statusMessage.getErrorlog());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }
}
