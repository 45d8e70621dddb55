/*
 * Shows the signed-in user's profile and lets them log out. It reads a serialized UserInfoEntity
 * from the launching intent's extras and fills the views from it. A LogoutPresenterImpl is built
 * around this activity, which implements InputCallback, so logout results come back through
 * onInput, showLoading, hideLoading and onRequestFailed. The views must be found in initViews
 * before initData sets their text, and setContentView in initLayout must come first. A successful
 * logout clears the stored credentials and gesture lock, then replaces this screen with
 * LoginActivity.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.contract.LogoutPresenter;
import cn.miririx.app.usercenter.presenter.LogoutPresenterImpl;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.usercenter.model.entity.UserInfoEntity;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

public class AccountInfoActivity extends BaseActivity implements InputCallback {
    /**
     * Filled from the "userInfo" extra in initData. It stays null if that extra is absent, and
     * then the profile views keep their layout defaults.
     */
    private UserInfoEntity userInfo;

    private LoadingDialog loadingDialog;

    private TextView titleView;
    private ImageView userAvatarView;
    private TextView realNameView;
    private TextView userIdView;
    private TextView userNameView;
    private TextView vipView;
    private TextView phoneView;
    private TextView emailView;
    private LinearLayout logoutLayout;
    private LogoutPresenter logoutPresenter;

    @Override
    protected void initViews() {
        // Built here so it exists before any showLoading call the logout flow may trigger.
        loadingDialog = new LoadingDialog(AccountInfoActivity.this, getResources().getString(R.string.msg_load_ing));
        titleView = (TextView) findViewById(R.id.tv_top_title);
        userAvatarView = (ImageView) findViewById(R.id.iv_user_avast);
        realNameView = (TextView) findViewById(R.id.tv_user_realname);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        vipView = (TextView) findViewById(R.id.tv_user_vip);
        phoneView = (TextView) findViewById(R.id.tv_user_phone);
        emailView = (TextView) findViewById(R.id.tv_user_email);

        logoutLayout = (LinearLayout) findViewById(R.id.ll_user_logout);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_account_info);
    }

    @Override
    protected void initData() {
        titleView.setText("账户信息");
        // getExtras returns null when the intent has no extras, so the launching code must put at
        // least one extra for the next line to work.
        Bundle bundle = getIntent().getExtras();
        userInfo = (UserInfoEntity) bundle.getSerializable("userInfo");
        // The presenter gets this activity as its InputCallback and is created before the click
        // listener that uses it is attached.
        logoutPresenter = new LogoutPresenterImpl(AccountInfoActivity.this);
        if (userInfo != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userInfo.getUserImage(), userAvatarView);
            realNameView.setText(userInfo.getRealName());
            userIdView.setText("用户id:" + userInfo.getUsername());
            // A VIP user gets a fixed text here rather than a date taken from userInfo.
            if(userInfo.isIsVip()){
                vipView.setText("到期时间...");
            }else{
                vipView.setText("还不是VIP");
            }
            userNameView.setText(userInfo.getUsername());
            phoneView.setText("尾号" + userInfo.getPhone());
            emailView.setText(userInfo.getEmail());
        }
        // The logout row stays active even when userInfo is null, so logging out does not depend
        // on the profile having loaded.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutPresenter.logout();
            }
        });
    }

    @Override
    public void onInput(String str) {
        // A fresh Gson is made per response. A null result, as Gson returns for an empty string,
        // is ignored without any message.
        Gson gson = new Gson();
        Status status = gson.fromJson(str, Status.class);
        if (status != null) {
            if (status.isSuccess()) {
                ToastUtils.show(AccountInfoActivity.this, "已注销登录.", Toast.LENGTH_SHORT);
                // On success every sign-in aid is reset together: the saved password is blanked,
                // the activation flag is raised, and the stored gesture pattern and its enable
                // flag are cleared, so the next start cannot skip the login screen.
                PrivacyPrefs.putString(AccountInfoActivity.this, "password", "");
                PrivacyPrefs.putBoolean(AccountInfoActivity.this, "isIsNeedToActivated", true);
                MyApplication.getInstance().getGesturePatternStore().clearPattern();
                PrivacyPrefs.putBoolean(AccountInfoActivity.this, "isgesturepw", false);
                startActivity(new Intent(AccountInfoActivity.this, LoginActivity.class));
                // Finishing after starting LoginActivity drops this screen from the back stack, so
                // Back cannot return to the logged-out profile.
                finish();
            } else {
                ToastUtils.show(AccountInfoActivity.this, "注销失败", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * showLoading shows the loading dialog and hideLoading dismisses it, so the two must stay
     * paired. onRequestFailed is the network-failure path.
     */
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
        ToastUtils.show(AccountInfoActivity.this, "请检查网络...", Toast.LENGTH_SHORT);
    }
}
