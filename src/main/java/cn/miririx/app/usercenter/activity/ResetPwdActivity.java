/*
 * Password reset by SMS. The screen is opened with a token in the intent extra c, requests an SMS
 * code for that token as soon as it starts and again on demand, then posts the typed code with the
 * same token to reset the password. Both requests go straight through OkHttpUtils, and their JSON
 * replies are parsed by Gson into MessageInfo or Status. A 60-second countdown locks the resend
 * button, and the LoadingDialog covers the reset request until either of its callbacks dismisses
 * it.
 */
package cn.miririx.app.usercenter.activity;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener{
    private Button resetButton;
    private TextView vcodeButton,titleView;
    private EditText codeInput;
    /**
     * resetToken is read from the intent extra c and sent as parameter c in both requests.
     */
    private String code, resetToken;
    private LoadingDialog loadingDialog;
    /**
     * Created and started in initData, restarted on each send, cancelled in onDestroy.
     */
    private ResetVcodeCountDownTimer vcodeTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks after the views are gone.
        vcodeTimer.cancel();
    }

    class ResetVcodeCountDownTimer extends CountDownTimer {
        public ResetVcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            vcodeButton.setText("获取验证码");
            vcodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Locks the button on each tick. For example, 42 300 ms left shows 已发送42秒.
            vcodeButton.setClickable(false);
            vcodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Posts the token with hkey vcodephone and type 4. A network error only shows a toast and
     * leaves the countdown running.
     */
    public void sendVcode(String c){
        OkHttpUtils.post()
                .url("https://www.lending-app.example/luna_ajax.do?")
                .addParams("bean", "lunaP2pUserPasswordBean")
                .addParams("c", c)
                .addParams("hkey", "vcodephone")
                .addParams("type", "4")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(ResetPwdActivity.this,"请求失败",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s) {
                        // A null result is ignored, and an errorlog matching no branch shows
                        // nothing.
                        MessageInfo messageInfo = new Gson().fromJson(s, MessageInfo.class);
                        if(messageInfo!=null) {
                            if (messageInfo.isSuccess()) {
                                ToastUtils.show(ResetPwdActivity.this, messageInfo.getVcodePhone(), Toast.LENGTH_LONG);
                                // The timer was already started before this request, so start here
                                // restarts the 60 seconds from the moment the code is confirmed
                                // sent.
                                vcodeTimer.start();
                            } else if ("vcodePhoneFailed".equals(messageInfo.getErrorlog())) {
                                ToastUtils.show(ResetPwdActivity.this, "验证码发送失败", Toast.LENGTH_SHORT);
                            } else if ("-88".equals(messageInfo.getErrorlog())) {
                                ToastUtils.show(ResetPwdActivity.this, "手机号码不存在", Toast.LENGTH_SHORT);
                            } else if ("-1".equals(messageInfo.getErrorlog())) {
                                ToastUtils.show(ResetPwdActivity.this, "未知错误", Toast.LENGTH_SHORT);
                            } else if ("1".equals(messageInfo.getErrorlog())) {
                                ToastUtils.show(ResetPwdActivity.this, "发送不成功，已达到单日短信发送上限", Toast.LENGTH_SHORT);
                            } else if ("2".equals(messageInfo.getErrorlog())) {
                                ToastUtils.show(ResetPwdActivity.this, "系统错误，请重试", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
    }


    /**
     * Posts the typed SMS code as vcodePhone together with the token.
     */
    public void resetPassword(String vcodePhone, String c){
        OkHttpUtils.post()
                .url("https://www.lending-app.example/LunaP2pAppMitCodeServlet")
                .addParams("vcodePhone", vcodePhone)
                .addParams("c", c)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(ResetPwdActivity.this,"请求失败",Toast.LENGTH_SHORT);
                        // Dismisses the dialog on failure too, so the screen is not left blocked
                        // after an error.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e("status",s);
                        // The dialog is dismissed before parsing, so it is cleared whatever the
                        // reply says.
                        loadingDialog.dismiss();
                        Status status = new Gson().fromJson(s, Status.class);
                        if (status!=null) {
                            if (status.isSuccess()) {
                                ToastUtils.show(ResetPwdActivity.this,"重置密码成功",Toast.LENGTH_SHORT);
                                // After a successful reset the screen closes and returns to the
                                // one that opened it.
                                finish();
                            }else{
                                ToastUtils.show(ResetPwdActivity.this,"重置密码失败",Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
    }
    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_top_title);
        resetButton = (Button) findViewById(R.id.btn_reset_pw);
        vcodeButton = (TextView) findViewById(R.id.btn_vcode);
        codeInput = (EditText) findViewById(R.id.et_number_code);
        resetButton.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_reset_pw);
    }

    @Override
    protected void initData() {
        titleView.setText("提交激活");
        // May be null if the extra is missing. It is passed unchanged to both requests.
        resetToken = getIntent().getStringExtra("c");
        vcodeButton.setOnClickListener(this);
        // The timer must exist before sendVcode's reply can arrive, because onResponse calls
        // start.
        vcodeTimer = new ResetVcodeCountDownTimer(60 * 1000, 1000);
        // Starting before the request locks the resend button right away, without waiting for the
        // reply.
        vcodeTimer.start();
        sendVcode(resetToken);
        // Created after the first send. Only the reset path uses the dialog, and that path runs
        // only after a click.
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_vcode:
                // The countdown starts before the request, so the button cannot be pressed again
                // while the send is pending.
                vcodeTimer.start();
                sendVcode(resetToken);
                break;
            case R.id.btn_reset_pw:
                code = codeInput.getText().toString().trim();
                // The reset request is not sent with an empty code, and the dialog is not shown.
                if (InputValidator.hasEmptyText(codeInput)) {
                    ToastUtils.show(this, "短信验证码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                // Shown before posting. Both resetPassword callbacks dismiss it.
                loadingDialog.show();
                resetPassword(code,resetToken);
                break;
        }
    }
}
