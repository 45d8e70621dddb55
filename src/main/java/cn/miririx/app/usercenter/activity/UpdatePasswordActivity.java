/*
 * Changes either the login password or the trade password through one form, chosen by a string
 * extra on the launching Intent. The commit button checks the four trimmed fields locally, then
 * sends them through an update presenter with the mode given as "true" or "false". The code button
 * asks for an SMS code, and the reset link, shown only in trade mode, opens ResetTradePwdActivity.
 * Replies arrive as JSON text in onVcodeResult and onInput, become MessageInfo and Status through
 * Gson, and are reported as toasts. A successful code send starts a 60-second timer that locks the
 * code button.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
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
import cn.miririx.app.usercenter.contract.UpdatePasswordPresenter;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.usercenter.presenter.UpdatePasswordPresenterImpl;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, LifecycleCallback, InputCallback {

    private EditText oldPwdEditText, newPwdEditText, confirmPwdEditText, imageCodeEditText;
    private Button commitButton, vcodeButton;
    private TextView titleText, resetPwdText;

    /**
     * Trimmed copies of the four fields, refreshed on every commit click before validation.
     */
    private String oldPwdValue, newPwdValue, confirmPwdValue, imageCodeValue;

    private MessagePresenter vcodeRequest;
    private UpdatePasswordPresenter updateRequest;

    private String loginFlag;//用以区分是修改登录密码还是交易密码

    private LoadingDialog loadingDialog;

    /**
     * isLoginPassword is set once in initData and sent with each update; hasTradePassword only
     * chooses the old-password hint.
     */
    private boolean isLoginPassword, hasTradePassword;

    private UpdateVcodeTimer timer;

    @Override
    public void onRequestEnd() {

    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        oldPwdEditText = (EditText) findViewById(R.id.et_update_old_pw);
        newPwdEditText = (EditText) findViewById(R.id.et_update_new_pw);
        confirmPwdEditText = (EditText) findViewById(R.id.et_update_new_pw_cf);
        imageCodeEditText = (EditText) findViewById(R.id.et_image_code);
        commitButton = (Button) findViewById(R.id.btn_commit_update_pw);
        vcodeButton = (Button) findViewById(R.id.btn_vcode);
        resetPwdText = (TextView) findViewById(R.id.tv_reset_pw);
    }

    @Override
    public void onInput(String responseText) {
        // An empty reply parses to null and is ignored; errorlog values not matched below produce
        // no toast.
        Status status = new Gson().fromJson(responseText, Status.class);
        if (status != null) {
            if (status.isSuccess()) {
                ToastUtils.show(this, "修改密码成功", Toast.LENGTH_SHORT);
                // Only success closes the screen, so after a wrong code or old password the form
                // stays filled for another try.
                finish();
            } else if ("vcodePhoneFailed".equals(status.getErrorlog())) {
                ToastUtils.show(this, "验证码错误", Toast.LENGTH_SHORT);
            } else if ("originalPassowrdIncorrect".equals(status.getErrorlog())) {
                ToastUtils.show(this, "原密码错误", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_update_pw);
    }

    @Override
    protected void initData() {
        timer = new UpdateVcodeTimer(60 * 1000, 1000);
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        // The Intent must carry this extra, since equals is called on it below; "yes" selects
        // login mode and any other value selects trade mode.
        loginFlag = getIntent().getStringExtra("isLoginPasswWord");//用以区分是登录密码还是交易密码
        hasTradePassword = getIntent().getBooleanExtra("isHasTradePassword", false);
        if (loginFlag.equals("yes")) {
            resetPwdText.setVisibility(View.GONE);
            titleText.setText("修改登陆密码");
            isLoginPassword = true;
        } else {

            titleText.setText("修改交易密码");
            resetPwdText.setVisibility(View.VISIBLE);
            // While no trade password exists yet, the old-password field asks for the login
            // password instead.
            if (!hasTradePassword) {
                oldPwdEditText.setHint("请输入登陆密码");
            } else {
                oldPwdEditText.setHint("请输入现有密码");
            }
            isLoginPassword = false;
        }
        commitButton.setOnClickListener(this);
        vcodeButton.setOnClickListener(this);
        resetPwdText.setOnClickListener(this);
    }

    @Override
    public void onVcodeResult(String responseText) {
        //发送验证码
        MessageInfo messageInfo = new Gson().fromJson(responseText, MessageInfo.class);
        if (messageInfo != null) {
            if (messageInfo.isSuccess()) {
                ToastUtils.show(this, messageInfo.getVcodePhone(), Toast.LENGTH_LONG);
                // Unlike the reset screen, the countdown starts only after a successful send, so a
                // failed send leaves the button usable.
                timer.start();
            } else if ("vcodePhoneFailed".equals(messageInfo.getErrorlog())) {
                // Codes are matched as strings; unlisted codes and a null errorlog show nothing.
                ToastUtils.show(this, "验证码发送失败", Toast.LENGTH_LONG);
            } else if ("-88".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "数据异常", Toast.LENGTH_LONG);
            } else if ("-1".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "未知错误", Toast.LENGTH_LONG);
            } else if ("1".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "发送不成功，已达到单日短信发送上限", Toast.LENGTH_LONG);
            } else if ("2".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "系统错误，请重试s", Toast.LENGTH_LONG);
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

    @Override
    public void onRequestFailed() {
        // This callback takes no argument telling requests apart, so the same network hint is
        // shown for a failed code send and a failed update.
        ToastUtils.show(this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSending() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vcode:
                // A fresh presenter is created on each click with this activity as its callback.
                vcodeRequest = new MessagePresenterImpl(this, "", "vcodephone", "1");
                vcodeRequest.sendMessage();
                break;
            case R.id.btn_commit_update_pw:
                oldPwdValue = oldPwdEditText.getText().toString().trim();
                newPwdValue = newPwdEditText.getText().toString().trim();
                confirmPwdValue = confirmPwdEditText.getText().toString().trim();
                imageCodeValue = imageCodeEditText.getText().toString().trim();
                // Checks run in order and only the first failure is reported: empty fields, then
                // the lengths of the new and confirmed passwords, then whether the two match.
                if (InputValidator.hasEmptyText(oldPwdEditText)) {
                    ToastUtils.show(this, "原密码不能为空", Toast.LENGTH_SHORT);
                } else if (InputValidator.hasEmptyText(newPwdEditText)) {
                    ToastUtils.show(this, "新密码不能为空", Toast.LENGTH_SHORT);
                } else if (InputValidator.hasEmptyText(confirmPwdEditText)) {
                    ToastUtils.show(this, "新确认密码不能为空", Toast.LENGTH_SHORT);
                } else if (InputValidator.hasEmptyText(imageCodeEditText)) {
                    ToastUtils.show(this, "验证码不能为空", Toast.LENGTH_SHORT);
                } else if (newPwdValue.length() < 6 || newPwdValue.length() > 20) {
                    ToastUtils.show(this, "密码长度必须为6-20位", Toast.LENGTH_SHORT);
                } else if (confirmPwdValue.length() < 6 || confirmPwdValue.length() > 20) {
                    ToastUtils.show(this, "密码长度必须为6-20位", Toast.LENGTH_SHORT);
                } else if (!newPwdValue.equals(confirmPwdValue)) {
                    ToastUtils.show(this, "两次新密码不一致，请重试！", Toast.LENGTH_SHORT);
                } else {
                    updateRequest = new UpdatePasswordPresenterImpl(this);
                    // isLoginPassword + "" sends the mode as the string "true" or "false".
                    updateRequest.updatePassword(isLoginPassword + "", oldPwdValue, newPwdValue, confirmPwdValue, imageCodeValue);
                }
                break;
            case R.id.tv_reset_pw:
                // This link is visible only in trade mode, so the reset screen is reachable from
                // here only when changing the trade password.
                startActivity(new Intent(this, ResetTradePwdActivity.class));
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
     * 修改密码获取验证码倒数计时器
     */
    class UpdateVcodeTimer extends CountDownTimer {

        public UpdateVcodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            vcodeButton.setText("获取验证码");
            vcodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks stay disabled on every tick until onFinish makes the button clickable again.
            vcodeButton.setClickable(false);
            // Integer division truncates, so 59 400 ms left shows as 59 in the label.
            vcodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }


}
