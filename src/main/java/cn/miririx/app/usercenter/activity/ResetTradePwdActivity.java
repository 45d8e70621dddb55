/*
 * Lets the user reset the trade password after SMS verification. One button asks for a
 * verification code and starts a 60-second countdown that locks that button; the other sends the
 * trimmed password and code to perform the reset. Both requests go through presenters that are
 * given this activity as their callback. Their JSON replies arrive as plain text in onVcodeResult
 * and onInput, where Gson maps them to MessageInfo and Status and each outcome becomes a toast.
 * The click handler, the reply handler and onDestroy all share the timer field.
 */
package cn.miririx.app.usercenter.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.callback.LifecycleCallback;
import cn.miririx.app.usercenter.contract.MessagePresenter;
import cn.miririx.app.usercenter.contract.ResetPasswordPresenter;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.usercenter.presenter.ResetPasswordPresenterImpl;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

public class ResetTradePwdActivity extends BaseActivity implements View.OnClickListener, LifecycleCallback, InputCallback {

    private EditText pwdEditText, codeEditText;
    private Button resetButton;
    private TextView titleText, vcodeButton;

    private MessagePresenter vcodeRequest;
    private ResetPasswordPresenter resetRequest;

    /**
     * Filled from the trimmed field text on every reset click, before validation runs, so they
     * keep the last clicked values even when validation rejects them.
     */
    private String tradePassword, vcode;
    /* 验证码定时器 */
    private ResetVcodeTimer timer;

    private LoadingDialog loadingDialog;

    @Override
    public void onRequestEnd() {

    }

    /**
     * Looks up the views the other methods use; initData dereferences titleText, vcodeButton and
     * resetButton, so it must run after this.
     */
    @Override
    protected void initViews() {
        this.titleText = (TextView) findViewById(R.id.tv_top_title);
        this.resetButton = (Button) findViewById(R.id.btn_reset_trande);
        this.vcodeButton = (TextView) findViewById(R.id.btn_vcode);
        this.pwdEditText = (EditText) findViewById(R.id.et_transfer_pw);
        this.codeEditText = (EditText) findViewById(R.id.et_number_code);

    }

    @Override
    public void onInput(String responseText) {
        // Gson yields null for an empty reply, which the check below turns into a silent no-op;
        // malformed JSON throws instead.
        Status status = new Gson().fromJson(responseText, Status.class);
        if (status != null) {
            if (status.isSuccess()) {
                // The screen closes only on success, so after a failed reset the entered values
                // stay for another try.
                ToastUtils.show(this, "您已重置交易密码为登录密码", Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtils.show(this, "重置交易密码失败", Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_reset_trande_pw);
    }

    @Override
    protected void initData() {
        titleText.setText("重置交易密码");
        // 60 000 ms in total with a tick every 1 000 ms, so the button label counts down from
        // about 60 seconds before onFinish re-enables it.
        timer = new ResetVcodeTimer(60 * 1000, 1000);

        this.vcodeButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        // One dialog is built here and reused by showLoading and hideLoading, so neither may be
        // called before initData.
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));

    }

    @Override
    public void onVcodeResult(String responseText) {
        //获取验证码
        MessageInfo messageInfo = new Gson().fromJson(responseText, MessageInfo.class);

        if (messageInfo != null) {

            if (messageInfo.isSuccess()) {
                // The server-supplied text is shown as is, and the timer is started again here on
                // top of the start in onClick.
                ToastUtils.show(this, messageInfo.getVcodePhone(), Toast.LENGTH_LONG);
                timer.start();
            } else if ("vcodePhoneFailed".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "验证码发送失败", Toast.LENGTH_SHORT);
            } else if ("-88".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "手机号码不存在", Toast.LENGTH_SHORT);
            } else if ("-1".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "未知错误", Toast.LENGTH_SHORT);
            } else if ("1".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "发送不成功，已达到单日短信发送上限", Toast.LENGTH_SHORT);
            } else if ("2".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "系统错误，请重试", Toast.LENGTH_SHORT);
            }
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * This callback takes no argument telling requests apart, so the same text is shown whichever
     * request failed.
     */
    @Override
    public void onRequestFailed() {
        ToastUtils.show(this, " 获取验证码失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSending() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vcode:
                // The countdown starts before the request goes out, so the button is locked at
                // once even if the send later fails.
                timer.start();
                // A fresh presenter is created on each click with this activity as its callback.
                vcodeRequest = new MessagePresenterImpl(this, "", "vcodephone", "1");
                vcodeRequest.sendMessage();
                break;
            case R.id.btn_reset_trande:
                tradePassword = pwdEditText.getText().toString().trim();
                vcode = codeEditText.getText().toString().trim();
                // Only the first empty field is reported: the password is checked before the code,
                // and the request is sent only when both pass.
                if (InputValidator.hasEmptyText(pwdEditText)) {

                    ToastUtils.show(this, "请输入交易密码", Toast.LENGTH_SHORT);
                } else if (InputValidator.hasEmptyText(codeEditText)) {
                    ToastUtils.show(this, "短信验证码不能为空", Toast.LENGTH_SHORT);
                } else {
                    resetRequest = new ResetPasswordPresenterImpl(this);
                    resetRequest.loadTradePasswordReset(tradePassword, vcode);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer writes to vcodeButton after the screen is
        // gone.
        timer.cancel();
    }

    /**
     * 重置获取验证码倒数计时器
     */
    class ResetVcodeTimer extends CountDownTimer {

        public ResetVcodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            vcodeButton.setText("获取验证码");
            vcodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are disabled on every tick, and only onFinish makes the button clickable
            // again.
            vcodeButton.setClickable(false);
            // Integer division truncates, so 59 400 ms left shows as 已发送59秒.
            vcodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }
}
