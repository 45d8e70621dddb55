/*
 * Account management screen: it shows the phone number passed in, links to password, gesture,
 * authentication and about screens, and offers logout. The gesture switch and the gesture-password
 * row mirror the "isgesturepw" flag in PrivacyPrefs. That flag is read in initData and read again
 * on every onResume, after the create or unlock screens may have changed it. Clicks on all rows go
 * through the single onClick switch on view id. Logout results arrive through the InputCallback
 * methods. A successful logout here blanks the password and sets the activation flag, but it
 * leaves the gesture pattern and its flag as they are.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.activity.AboutActivity;
import cn.miririx.app.activity.CreateGesturePasswordActivity;
import cn.miririx.app.activity.UnlockGesturePasswordActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.contract.LogoutPresenter;
import cn.miririx.app.usercenter.presenter.LogoutPresenterImpl;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

/**
 * 账号管理
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener, InputCallback {
    private TextView titleView;
    private TextView phoneView;
    private TextView vipTimeView;
    private TextView authStatusView;
    private Switch gestureSwitch;
    private LinearLayout tranPasswordLayout;
    private LinearLayout accountPasswordLayout;
    private LinearLayout gesturePasswordLayout;
    private LinearLayout logoutLayout;
    private LinearLayout aboutLayout;
    private String phone;
    private boolean isIdentity;
    /**
     * Cached copy of the "isgesturepw" preference. The switch listener compares the new checked
     * state against it, so a setChecked that only mirrors the stored state starts no screen. For
     * example, if the flag is true, setChecked(true) gives isChecked true and !gestureEnabled
     * false, so nothing is launched.
     */
    private boolean gestureEnabled;
    private LogoutPresenter logoutPresenter;
    private boolean hasTradePassword;
    private LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_top_title);
        phoneView = (TextView) findViewById(R.id.tv_user_phone);
        vipTimeView = (TextView) findViewById(R.id.tv_user_vip_time);
        authStatusView = (TextView) findViewById(R.id.tv_user_auth_status);
        gestureSwitch = (Switch) findViewById(R.id.switch_gesture);
        tranPasswordLayout = (LinearLayout) findViewById(R.id.ll_tran_password);
        accountPasswordLayout = (LinearLayout) findViewById(R.id.ll_account_password);
        gesturePasswordLayout = (LinearLayout) findViewById(R.id.ll_gesture_password);
        logoutLayout = (LinearLayout) findViewById(R.id.ll_user_logout);
        aboutLayout = (LinearLayout) findViewById(R.id.ll_about_wt);
    }

    @Override
    public void onInput(String str) {
        Gson gson = new Gson();
        // A null Status, as Gson returns for empty input, ends the method with no message.
        Status status = gson.fromJson(str, Status.class);
        if (status != null) {
            if (status.isSuccess()) {
                ToastUtils.show(AccountManagerActivity.this, "已注销登录.", Toast.LENGTH_SHORT);
                PrivacyPrefs.putString(AccountManagerActivity.this, "password", "");
                PrivacyPrefs.putBoolean(AccountManagerActivity.this, "isIsNeedToActivated", true);
                // Starting LoginActivity and then finishing removes this screen, so Back does not
                // return to the account settings after logout.
                startActivity(new Intent(AccountManagerActivity.this, LoginActivity.class));
                finish();
            } else {
                ToastUtils.show(AccountManagerActivity.this, "注销失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_account_manager);
    }

    @Override
    protected void initData() {
        // Created in initData, not initViews, so showLoading must not be called before initData
        // has run.
        loadingDialog = new LoadingDialog(AccountManagerActivity.this, getResources().getString(R.string.msg_load_ing));
        isIdentity = PrivacyPrefs.getBoolean(AccountManagerActivity.this, "isIdentity", false);
        titleView.setText("账户管理");
        phone = getIntent().getStringExtra("phone");
        // Defaults to false when the extra is missing. It is forwarded only to the login-password
        // screen in onClick.
        hasTradePassword = getIntent().getBooleanExtra("isHasTradePassword", false);
        phoneView.setText("尾号" + phone);
        tranPasswordLayout.setOnClickListener(this);
        accountPasswordLayout.setOnClickListener(this);
        gesturePasswordLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        authStatusView.setOnClickListener(this);

        // The switch's checked state is set before its listener is attached further down, so this
        // initial sync starts no screen.
        gestureEnabled = PrivacyPrefs.getBoolean(AccountManagerActivity.this, "isgesturepw", false);
        if (gestureEnabled) {
            gestureSwitch.setChecked(true);
        } else {
            gestureSwitch.setChecked(false);
        }

        // The listener reacts only when the user moves the switch away from the stored state.
        // Turning it on while disabled clears any old pattern and opens the creation screen.
        // Turning it off while enabled opens the unlock screen with check "cancel". The switch
        // keeps the user's position until onResume re-reads the preference, so backing out of
        // either screen puts it back.
        gestureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!gestureEnabled) {
                        MyApplication.getInstance().getGesturePatternStore().clearPattern();
                        Intent intent2 = new Intent(AccountManagerActivity.this, CreateGesturePasswordActivity.class);
                        // 启动手势设置页面
                        startActivity(intent2);
                    }
                } else {
                    if (gestureEnabled) {
                        Intent intent = new Intent(AccountManagerActivity.this, UnlockGesturePasswordActivity.class);
                        intent.putExtra("check", "cancel");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Re-reads the preference before calling setChecked, so the listener sees the new cached value
     * and opens nothing. It also hides the gesture-password row while gestures are off, because
     * that row opens the unlock screen in "update" mode.
     */
    public void refreshGestureState() {
        gestureEnabled = PrivacyPrefs.getBoolean(AccountManagerActivity.this, "isgesturepw", false);
        if (gestureEnabled) {
            gestureSwitch.setChecked(true);
            gesturePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            gestureSwitch.setChecked(false);
            gesturePasswordLayout.setVisibility(View.GONE);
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
        ToastUtils.show(AccountManagerActivity.this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_logout:
                // A new presenter is made on each logout click. The field is only set here and is
                // not needed by the other branches.
                logoutPresenter = new LogoutPresenterImpl(AccountManagerActivity.this);
                logoutPresenter.logout();
                break;
            case R.id.ll_tran_password:
                Intent intent1 = new Intent(AccountManagerActivity.this, UpdatePasswordActivity.class);
                // Both password rows open UpdatePasswordActivity. The string extra
                // "isLoginPasswWord" tells them apart: "no" for this trade-password row and "yes"
                // for the account-password row, and only the latter also carries hasTradePassword.
                intent1.putExtra("isLoginPasswWord", "no");
                startActivity(intent1);
                break;
            case R.id.ll_account_password:
                Intent intent2 = new Intent(AccountManagerActivity.this, UpdatePasswordActivity.class);
                intent2.putExtra("isHasTradePassword", hasTradePassword);
                intent2.putExtra("isLoginPasswWord", "yes");
                startActivity(intent2);
                break;
            case R.id.ll_gesture_password:
                Intent intent3 = new Intent(AccountManagerActivity.this, UnlockGesturePasswordActivity.class);
                // The same unlock screen is used for changing and for disabling the gesture;
                // "update" here and "cancel" from the switch select the mode.
                intent3.putExtra("check", "update");
                startActivity(intent3);
                break;
            case R.id.ll_about_wt:
                startActivity(new Intent(AccountManagerActivity.this, AboutActivity.class));
                break;
            case R.id.tv_user_auth_status:
                startActivity(new Intent(AccountManagerActivity.this, UserAuthActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("fasdfa", "onResume");
        // Runs after returning from the create or unlock gesture screens, so the switch and row
        // reflect whatever those screens stored.
        refreshGestureState();
    }
}
