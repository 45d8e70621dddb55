/*
 * The second sign-up step: the user enters a phone number, requests an SMS code and submits it to
 * activate the account, or logs out instead. Each click builds a fresh presenter and passes this
 * activity as its callback. The SMS request answers through onVcodeResult. Activation and logout
 * replies both arrive through onInput, which tells them apart by the text logoutJump. On
 * activation the account details are saved in PrivacyPrefs and the user moves to MainActivity, and
 * a successful SMS request starts a 60-second countdown that locks the send button.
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
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.callback.LifecycleCallback;
import cn.miririx.app.usercenter.contract.LogoutPresenter;
import cn.miririx.app.usercenter.contract.MessagePresenter;
import cn.miririx.app.usercenter.contract.RegPhonePresenter;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.usercenter.presenter.LogoutPresenterImpl;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.usercenter.presenter.RegPhonePresenterImpl;
import cn.miririx.app.util.DesCipher;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class RegPhoneActivity extends BaseActivity implements View.OnClickListener
, LifecycleCallback, InputCallback {
    private TextView topTitle, vcodeButton ,logoutView;
    private EditText phoneInput,codeInput;
    private Button registerButton;

    /**
     * username comes from the intent extra or, failing that, from PrivacyPrefs. password comes
     * only from the intent, so it is null when the screen is opened without that extra.
     */
    private String username,password;
    /**
     * Both are refilled from the input fields on each click, before any validation runs.
     */
    private String phone, code;

    private MessagePresenter vcodeController;
    private RegPhonePresenter registerController;
    private LogoutPresenter logoutController;
    private LoadingDialog loadingDialog;
    /**
     * Created in initData, started by onVcodeResult and cancelled in onDestroy.
     */
    private VcodeCountDownTimer vcodeTimer;
    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        topTitle = (TextView)  findViewById(R.id.tv_top_title);
        phoneInput = (EditText)  findViewById(R.id.et_number_phone);
        codeInput = (EditText)  findViewById(R.id.et_number_code);
        registerButton = (Button)  findViewById(R.id.btn_phone_register);
        vcodeButton = (TextView)  findViewById(R.id.btn_vcode);
        logoutView = (TextView) findViewById(R.id.tv_logout);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register_phone);
    }

    @Override
    protected void initData() {
        topTitle.setText("验证手机号");
        // 60 000 ms counted in 1 000 ms steps gives about one tick per second, and each tick
        // relabels the send button. The timer must exist before any SMS reply arrives, because
        // onVcodeResult starts it.
        vcodeTimer= new VcodeCountDownTimer(60 * 1000, 1000);
        // The intent extra wins even if its value is null. PrivacyPrefs is read only when the
        // extra is absent.
        username = getIntent().hasExtra("username") ? getIntent().getStringExtra("username") : PrivacyPrefs.getString(this, "username");
        // Stays null when no password extra is passed, which is why the activation branch checks
        // it before saving.
        password = getIntent().getStringExtra("password");

        registerButton.setOnClickListener(this);
        vcodeButton.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onInput(String s) {
        Log.e("提交短信验证",s);
        // Activation and logout replies share this callback. The raw JSON is searched for
        // logoutJump before parsing to choose the branch.
        if(s.contains("logoutJump")){
            //注销功能
            Status status = new Gson().fromJson(s, Status.class);
            // A null parse result shows nothing in either branch.
            if (status!=null) {
                if (status.isSuccess()) {
                    ToastUtils.show(this,"已注销登录.", Toast.LENGTH_SHORT);
                    // Blanks the saved password and sets the activation flag back to true before
                    // opening LoginActivity. finish removes this screen so back does not return to
                    // it.
                    PrivacyPrefs.putString(this, "password", "");
                    PrivacyPrefs.putBoolean(this, "isIsNeedToActivated", true);
                    Intent jumpIntent = new Intent(this,LoginActivity.class);
                    startActivity(jumpIntent);
                    finish();
                }else{
                    ToastUtils.show(this,"注销失败", Toast.LENGTH_SHORT);
                }
            }
        }else {
            Status status = new Gson().fromJson(s, Status.class);
            if (status != null) {
                if (status.isSuccess()) {
                    ToastUtils.show(this, "激活成功", Toast.LENGTH_SHORT);
                    // Sends an analytics event through TCAgent with the username attached under
                    // the key 用户名.
                    Map<String, String> map = new HashMap<>();
                    map.put("用户名",username);
                    TCAgent.onEvent(this, "用户注册", "注册成功",map);
                    PrivacyPrefs.putString(this, "username", username);
                    // The password is stored only when it arrived in the intent, and it is passed
                    // through DesCipher.encrypt before saving.
                    if (password != null) PrivacyPrefs.putString(this, "password", DesCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", password));
                    // Clears the flag that onVcodeResult and logout set to true.
                    PrivacyPrefs.putBoolean(this, "isIsNeedToActivated", false);
                    Intent jumpIntent = new Intent(this, MainActivity.class);
                    // With CLEAR_TOP, an existing MainActivity in the task is brought forward and
                    // the activities above it are removed.
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    jumpIntent.putExtra("isNeedToActivated",true);
                    startActivity(jumpIntent);
                    finish();
                } else if ("vcodePhoneFailed".equals(status.getErrorlog())) {
                    ToastUtils.show(this, "验证码错误", Toast.LENGTH_SHORT);
                } else if ("phoneBandAnotherId".equals(status.getErrorlog())) {
                    ToastUtils.show(this, "此手机号已激活..请更换手机号", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onVcodeResult(String s) {
        // A null parse result is ignored. An errorlog that matches no branch below shows nothing.
        MessageInfo messageInfo = new Gson().fromJson(s, MessageInfo.class);
        if(messageInfo!=null) {
            if (messageInfo.isSuccess()) {
                // Marks the account as needing activation as soon as a code has been sent.
                PrivacyPrefs.putBoolean(this, "isIsNeedToActivated", true);
                // On success the toast shows the server-supplied vcodePhone text, not a fixed
                // string.
                ToastUtils.show(this, messageInfo.getVcodePhone(), Toast.LENGTH_LONG);
                // Starting the countdown locks the send button until onFinish.
                vcodeTimer.start();
            } else if ("vcodePhoneFailed".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "验证码发送失败", Toast.LENGTH_LONG);
            } else if ("-88".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "手机号码不存在", Toast.LENGTH_LONG);
            } else if ("-1".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "未知错误", Toast.LENGTH_LONG);
            } else if ("1".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "发送不成功，已达到单日短信发送上限", Toast.LENGTH_LONG);
            } else if ("2".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "系统错误，请重试s", Toast.LENGTH_LONG);
            } else if ("-66".equals(messageInfo.getErrorlog())) {
                ToastUtils.show(this, "已存在激活手机号.", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void onSending() {
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.show(this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not touch this activity's views after it is destroyed.
        vcodeTimer.cancel();
    }

    /**
     * An inner, non-static class, so its callbacks can reach vcodeButton directly.
     */
    class VcodeCountDownTimer extends CountDownTimer{
        public VcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again once the 60 seconds run out.
            vcodeButton.setText("获取验证码");
            vcodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            vcodeButton.setClickable(false);
            // Integer division truncates the value, so 59 500 ms left shows 已发送59秒.
            vcodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_vcode:
                phone = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                // Only the phone field is required to request a code. The code field may still be
                // empty here.
                if (InputValidator.hasEmptyText(phoneInput)) {
                    ToastUtils.show(this, "请填写手机号", Toast.LENGTH_SHORT);
                    break;
                }
                // A new presenter is made per request, with the typed phone and the literal
                // arguments vcodephone and 2. It replies through onVcodeResult.
                vcodeController = new MessagePresenterImpl(this, phone, "vcodephone", "2");
                vcodeController.sendMessage();
                break;
            case R.id.btn_phone_register:
                phone = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                if (InputValidator.hasEmptyText(phoneInput)) {
                    ToastUtils.show(this, "请填写手机号", Toast.LENGTH_SHORT);
                    break;
                }
                // Activation needs both fields. Each empty field stops the click with its own
                // toast.
                if (InputValidator.hasEmptyText(codeInput)) {
                    ToastUtils.show(this, "请填写验证码", Toast.LENGTH_SHORT);
                    break;
                }
                // The reply comes back through onInput's activation branch.
                registerController = new RegPhonePresenterImpl(this);
                registerController.loadRegPhone(phone,code);
                break;
            case R.id.tv_logout:
                // The logout reply also goes through onInput and is recognised there by
                // logoutJump.
                logoutController = new LogoutPresenterImpl(this);
                logoutController.logout();
                break;
        }
    }
}
