/*
 * Login screen that validates the typed username and password and passes them to
 * LoginPresenterImpl, which reports back through the InputCallback methods showLoading,
 * hideLoading, onInput and onRequestFailed. onInput parses the server's JSON reply and does one of
 * three things: it stores the credentials in PrivacyPrefs and closes, it sends the user to phone
 * activation, or it shows an error toast. A BadVcode reply puts the screen into image-code mode.
 * The code row appears, an image is fetched with OkHttpUtils, and later login clicks call
 * loginWithCode instead of login. initData reads views bound in initViews, so it needs initViews
 * to have run first.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.usercenter.contract.LoginPresenter;
import cn.miririx.app.usercenter.presenter.LoginPresenterImpl;
import cn.miririx.app.util.DesCipher;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.util.NetworkUtils;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.model.entity.LoginInfo;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener, InputCallback {

    private Button backButton;

    private TextView titleText;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText imageCodeEdit;

    private LinearLayout codeLayout;
    private ImageView imageCodeView;
    private EditText imageCodeInput;

    private TextView forgotPwText;
    private TextView registerText;
    private Button loginButton;

    private LoadingDialog loadingDialog;

    /**
     * Last credentials in use. They start as the values read from PrivacyPrefs in initData and are
     * replaced by the trimmed form text on each login click. onInput stores them and
     * onRequestFailed resends them.
     */
    private String userName;
    private String userPassword;

    private String imageCode = "";

    /**
     * Created again on every login click that passes validation, so it is null until the first
     * such click.
     */
    private LoginPresenter presenter;
    // Set after a BadVcode response; from then on login also sends the image code
    private boolean needImageCode = false;

    @Override
    protected void initViews() {

        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);

        usernameEdit = (EditText) findViewById(R.id.et_login_username);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        imageCodeEdit = (EditText) findViewById(R.id.et_login_imagecode);
        codeLayout = (LinearLayout) findViewById(R.id.ll_login_code);
        imageCodeInput = (EditText) findViewById(R.id.et_login_imagecode);
        imageCodeView = (ImageView) findViewById(R.id.iv_login_imagecode);

        forgotPwText = (TextView) findViewById(R.id.tv_forgot_pw);
        registerText = (TextView) findViewById(R.id.tv_register);
        loginButton = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void onInput(String result) {

        LoginInfo loginInfo;
        try {
            loginInfo = new Gson().fromJson(result, LoginInfo.class);
        } catch (JsonSyntaxException e) {
            loginInfo = null;
        }
        if (loginInfo != null) {
            if (loginInfo.isSuccess()) {
                // Successful login that still needs phone activation. The credentials are saved
                // with the activation flag set to true, and then the user is sent to
                // RegPhoneActivity.
                if (loginInfo.isIsNeedToActivated()) {
                    ToastUtils.show(this, "亲,你还没激活手机号码哦!", Toast.LENGTH_SHORT);
                    PrivacyPrefs.putString(this, "username", userName);
                    // The password is stored only in DesCipher-encrypted form. The plain password
                    // travels to RegPhoneActivity in the intent extras.
                    PrivacyPrefs.putString(this, "password", DesCipher.encrypt("DES_KEY_PLACEHOLDER", userPassword));
                    PrivacyPrefs.putBoolean(this, "isIsNeedToActivated", true);
                    Intent intent = new Intent(this, RegPhoneActivity.class);
                    intent.putExtra("username", userName);
                    intent.putExtra("password", userPassword);
                    startActivity(intent);
                    this.finish();
                } else {
                    //登陆成功
                    Map<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put("用户名", userName);
                    TCAgent.onEvent(this, "用户登陆", "登陆成功", eventMap);
                    // Same stored keys as the activation branch, but the flag is false, so the
                    // saved login is marked as fully activated.
                    PrivacyPrefs.putString(this, "username", userName);
                    PrivacyPrefs.putString(this, "password", DesCipher.encrypt("DES_KEY_PLACEHOLDER", userPassword));
                    PrivacyPrefs.putBoolean(this, "isIsNeedToActivated", false);
                    this.finish();
                }
            } else {
                // Each known error code maps to its own toast. A null errorlog, or a code not
                // listed here, shows nothing.
                if (loginInfo.getErrorlog() != null) {
                    if (loginInfo.getErrorlog().equals("BadPassword")) {
                        ToastUtils.show(this, "密码不正确", Toast.LENGTH_SHORT);
                    } else if (loginInfo.getErrorlog().equals("UserLocked")) {
                        ToastUtils.show(this, "账户被锁定", Toast.LENGTH_SHORT);
                    } else if (loginInfo.getErrorlog().equals("UserDisabled")) {
                        ToastUtils.show(this, "账户不可用", Toast.LENGTH_SHORT);
                    } else if (loginInfo.getErrorlog().equals("AccountExpired")) {
                        ToastUtils.show(this, "账户过期", Toast.LENGTH_SHORT);
                    } else if (loginInfo.getErrorlog().equals("PasswordExpired")) {
                        ToastUtils.show(this, "密码过期", Toast.LENGTH_SHORT);
                    } else if (loginInfo.getErrorlog().equals("SystemExpection")) {
                        ToastUtils.show(this, "用户不存在", Toast.LENGTH_SHORT);
                    } else if (loginInfo.getErrorlog().equals("BadVcode")) {
                        ToastUtils.show(this, "验证码错误", Toast.LENGTH_SHORT);
                        // After this branch runs, the image-code row stays visible and
                        // needImageCode stays true for the rest of this activity's life. From then
                        // on every login click has to include the code.
                        codeLayout.setVisibility(View.VISIBLE);
                        loadImageCode();
                        needImageCode = true;
                    }
                }
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {

        titleText.setText("登录");
        // Prefills the username from the last saved login. Only a non-empty stored name is put
        // into the field.
        userName = PrivacyPrefs.getString(this, "username");
        userPassword = PrivacyPrefs.getString(this, "password");

        if (!userName.equalsIgnoreCase("")) {
            usernameEdit.setText(userName);
        }

        titleText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        imageCodeView.setOnClickListener(this);
        forgotPwText.setOnClickListener(this);
    }

    public void loadImageCode() {
        // Requests a fresh image on every call, both after a BadVcode reply and whenever the image
        // is tapped. A successful response replaces the bitmap shown in imageCodeView.
        String imageCodeUrl = "http://www.lender.example/vcode_image.do?c=";
        OkHttpUtils
                .get()
                .url(imageCodeUrl)
                .build()
                .execute(new BitmapCallback() {
                    public void showBitmap(Bitmap bitmap) {
                        imageCodeView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Bitmap response) {
                        showBitmap(response);
                    }
                });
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
        // Retries the plain login with the credentials last captured, but only when the device
        // reports a network connection. Without one, the user gets a toast asking them to check
        // the network.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.login(userName, userPassword);
        } else {
            ToastUtils.show(this, "网络连接失败,请检查网络设置。", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_imagecode:
                loadImageCode();
                break;
            case R.id.btn_login:

                // All three fields are read and trimmed before validation, so userName and
                // userPassword change even when validation then fails.
                userName = usernameEdit.getText().toString().trim();
                userPassword = passwordEdit.getText().toString().trim();
                imageCode = imageCodeEdit.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure: username, then
                // password, then the image code, which is checked only once needImageCode is set.
                // Each failure shows one toast.
                if (InputValidator.hasEmptyText(usernameEdit)) {
                    ToastUtils.show(this, "请填写用户名", Toast.LENGTH_SHORT);
                } else if (InputValidator.hasEmptyText(passwordEdit)) {
                    ToastUtils.show(this, "请填写密码", Toast.LENGTH_SHORT);
                } else {
                    presenter = new LoginPresenterImpl(LoginActivity.this);
                    if (needImageCode) {

                        if (InputValidator.hasEmptyText(imageCodeEdit)) {
                            ToastUtils.show(this, "请填写验证码", Toast.LENGTH_SHORT);
                        } else {
                            // Image-code mode: the trimmed code goes along with the credentials.
                            presenter.loginWithCode(userName, userPassword, imageCode);
                        }
                    } else {
                        presenter.login(userName, userPassword);
                    }
                }
                break;
            case R.id.tv_register:
                Intent intentReg = new Intent(this, RegUserActivity.class);
                startActivity(intentReg);
                break;
            case R.id.tv_forgot_pw:
                Intent intentForgot= new Intent(this,ForgotActivity.class);
                startActivity(intentForgot);
                break;
        }
    }
}
