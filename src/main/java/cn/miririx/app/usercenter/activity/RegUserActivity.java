/*
 * The first sign-up step: collects a username, a password typed twice, an optional referrer and an
 * image captcha. It validates them locally, then hands them to RegisterPresenterImpl, which
 * replies through onInput. The captcha bitmap is fetched with OkHttpUtils at start-up, whenever
 * the image is tapped, and after each failed registration. A successful reply opens
 * RegPhoneActivity carrying the username and password for phone activation.
 */
package cn.miririx.app.usercenter.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.contract.RegisterPresenter;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.usercenter.presenter.RegisterPresenterImpl;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

public class RegUserActivity extends BaseActivity implements View.OnClickListener, InputCallback {
    private TextView topTitle;
    private EditText usernameInput, passwordInput, confirmPasswordInput, referrerInput, imageCodeInput;
    private ImageView captchaImage;
    private Button registerButton;
    /**
     * These hold trimmed copies read on each register click. username and password are read again
     * in onInput to pass them to RegPhoneActivity.
     */
    private String username, password, confirmPassword, referrer, imageCode;
    private RegisterPresenter registerController;
    private ProgressDialog progressDialog;
    @Override
    protected void initViews() {
        topTitle = (TextView)  findViewById(R.id.tv_top_title);
        usernameInput = (EditText)  findViewById(R.id.et_username);
        passwordInput = (EditText)  findViewById(R.id.et_password);
        confirmPasswordInput = (EditText)  findViewById(R.id.et_confirm_password);
        referrerInput= (EditText)  findViewById(R.id.et_reference_user);
        imageCodeInput = (EditText)  findViewById(R.id.et_image_code);
        captchaImage = (ImageView)  findViewById(R.id.iv_image_code);
        registerButton = (Button)  findViewById(R.id.btn_register);

        // initData later replaces this captcha listener with an anonymous one. A tap refreshes the
        // captcha either way.
        captchaImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register_user);
    }

    @Override
    protected void initData() {
        topTitle.setText("注册");
        // Loads the first captcha as soon as the screen's data is set up.
        refreshCaptcha();

        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });
    }


    @Override
    public void onInput(String s){
        Log.e("s", s);
        // A null parse result does nothing. Otherwise success moves on and every failure resets
        // the captcha below.
        Status status = new Gson().fromJson(s, Status.class);
            if(status!=null) {
                if (status.isSuccess()) {
                    ToastUtils.show(this, "注册成功,跳转到激活页面", Toast.LENGTH_SHORT);
                    // This activity is not finished, so pressing back from the activation step
                    // returns here.
                    Intent jump = new Intent(this,RegPhoneActivity.class);
                    jump.putExtra("username", username);
                    jump.putExtra("password", password);
                    startActivity(jump);
                } else {
                    // Each recognised errorlog clears only the field at fault: the username for an
                    // existing or illegal name, the referrer for an unknown referrer.
                    if ("vcodeError".equals(status.getErrorlog())) {
                        ToastUtils.show(this, "验证码错误", Toast.LENGTH_SHORT);
                    } else if ("usernameExisted".equals(status.getErrorlog())) {
                        ToastUtils.show(this, "注册用户名已经存在", Toast.LENGTH_SHORT);
                        usernameInput.setText("");
                    } else if ("usernameIllegal".equals(status.getErrorlog())) {
                        ToastUtils.show(this, "非法用户名", Toast.LENGTH_SHORT);
                        usernameInput.setText("");
                    } else if ("referrerError".equals(status.getErrorlog())) {
                        ToastUtils.show(this, "推荐人不存在", Toast.LENGTH_SHORT);
                        referrerInput.setText("");
                    }
                    // This runs for every failure, including an errorlog that matches no branch.
                    // The typed captcha is cleared and a new image fetched so the next attempt
                    // uses a fresh one.
                    imageCodeInput.setText("");
                    refreshCaptcha();
                }
            }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onRequestFailed() {
        ToastUtils.show(this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_code:
                refreshCaptcha();
                break;
            case R.id.btn_register:
                // The values are trimmed here, but the emptiness checks below look at the EditText
                // fields themselves.
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();
                referrer = referrerInput.getText().toString().trim();
                imageCode = imageCodeInput.getText().toString().trim();
                if (InputValidator.hasEmptyText(usernameInput)) {
                    ToastUtils.show(this, "请填写用户名", Toast.LENGTH_SHORT);
                    break;
                }
                // The length is counted after trimming. For example, ab (2 characters) passes,
                // while a (1) or a 21-character name is rejected.
                if (username.length() < 2 || username.length() > 20) {
                    ToastUtils.show(this, "用户名长度必须为2-20位", Toast.LENGTH_SHORT);
                    break;
                }
                if (InputValidator.hasEmptyText(passwordInput)) {
                    ToastUtils.show(this, "请填写密码", Toast.LENGTH_SHORT);
                    break;
                }
                if (InputValidator.hasEmptyText(confirmPasswordInput)) {
                    ToastUtils.show(this, "请填写密码", Toast.LENGTH_SHORT);
                    break;
                }
                // Both password entries must be 6 to 20 characters after trimming, checked one at
                // a time.
                if (password.length() < 6 || password.length() > 20) {
                    ToastUtils.show(this, "密码长度必须为6-20位", Toast.LENGTH_SHORT);
                    break;
                }
                if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
                    ToastUtils.show(this, "密码长度必须为6-20位", Toast.LENGTH_SHORT);
                    break;
                }
                // The comparison is made on trimmed values, so abc123 followed by a space matches
                // abc123.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.show(this, "两次填写的密码不一致", Toast.LENGTH_SHORT);
                    break;
                }
                // The referrer has no check and is sent even when empty.
                if (InputValidator.hasEmptyText(imageCodeInput)) {
                    ToastUtils.show(this, "请填写验证码", Toast.LENGTH_SHORT);
                    break;
                }

                // A fresh presenter is made for each submit, with this activity as the callback
                // that receives onInput.
                registerController = new RegisterPresenterImpl(this);
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("加载中...");
                // Passes both password entries plus the referrer and captcha text in this order.
                registerController.loadRegister(username,password,confirmPassword,referrer,imageCode);

                break;
            default:
                break;
        }
    }

    public void refreshCaptcha() {
        // Fetches the captcha as a Bitmap with a GET request. Each call starts a new request.
        OkHttpUtils.get()
                .url("http://www.lending-app.example/vcode_image.do?c=")
                .build()
                .execute(new BitmapCallback() {
                    public void setCaptchaBitmap(Bitmap bitmap) {
                        captchaImage.setImageBitmap(bitmap);
                    }

                    // On failure only a network toast is shown, and the previous image stays in
                    // place.
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(RegUserActivity.this, "请检查网络...", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(Bitmap response) {
                        setCaptchaBitmap(response);
                    }
                });
    }

}
