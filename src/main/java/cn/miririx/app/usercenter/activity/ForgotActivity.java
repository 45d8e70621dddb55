/*
 * Collects a user name, phone number and captcha text, checks that none is empty, and hands them
 * to a reset-password presenter, which answers through onInput with a JSON status and drives the
 * loading dialog through showLoading and hideLoading. On success the flow moves on to
 * ResetPwdActivity, carrying the value from status.getC(). On failure a toast is shown, the
 * captcha field is cleared and a new captcha image is fetched. initData uses the views found in
 * initViews, so initViews must run first.
 */
package cn.miririx.app.usercenter.activity;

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
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.presenter.ResetPasswordPresenterImpl;
import cn.miririx.app.usercenter.contract.ResetPasswordPresenter;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

/**
 * 忘记密码 找回密码界面
 */
public class ForgotActivity extends BaseActivity implements View.OnClickListener, InputCallback {

    private TextView titleText;//标题
    private EditText userNameEdit;//用户名
    private EditText phoneEdit;//手机号
    private EditText imageCodeEdit;//验证码输入框
    private ImageView codeImage;//验证码图片

    private Button resetButton;

    /**
     * Trimmed copies of the three inputs, taken on each reset tap; the emptiness checks below read
     * the EditText widgets, not these strings.
     */
    private String userName;
    private String phoneNumber;
    private String imageCode;

    /**
     * A new presenter is created on every valid reset tap and given this activity, which receives
     * the reply as the InputCallback.
     */
    private ResetPasswordPresenter resetApi;
    private LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        userNameEdit = (EditText) findViewById(R.id.et_username);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        imageCodeEdit = (EditText) findViewById(R.id.et_imagecode);
        codeImage = (ImageView) findViewById(R.id.iv_reset_getCode);
        resetButton = (Button) findViewById(R.id.btn_reset_01);
    }

    @Override
    public void onInput(String response) {
        Log.e("status", response);
        // Parses the presenter's reply into a Status; when Gson returns null, as it does for an
        // empty reply, nothing happens and the form stays as it is.
        Status status = new Gson().fromJson(response, Status.class);
        if (status != null) {
            if (status.isSuccess()) {
                Intent intent = new Intent(ForgotActivity.this, ResetPwdActivity.class);
                // Passes the server-supplied c value on under the extra key "c"; the finish() call
                // below removes this screen, so Back from the reset screen skips it.
                intent.putExtra("c", status.getC());
                startActivity(intent);
                finish();
            } else {
                // The idPhoneMismatch code gets a fixed message; any other error text is shown
                // exactly as received.
                if ("idPhoneMismatch".equals(status.getErrorlog())) {
                    ToastUtils.show(ForgotActivity.this, "数据不匹配", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(ForgotActivity.this, status.getErrorlog(), Toast.LENGTH_SHORT);
                }
                // After any failure the typed code is emptied and a fresh image is requested, so
                // the next attempt is made against a new captcha.
                imageCodeEdit.setText("");
                loadCaptcha();
            }
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void initData() {
        titleText.setText("找回密码");
        // Created here, so showLoading and hideLoading depend on initData having run.
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        // The captcha is fetched once when the screen opens; each tap on the image fetches
        // another.
        loadCaptcha();
        codeImage.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    //加载验证码图片
    public void loadCaptcha() {
        // Requests the captcha as a bitmap; onResponse passes it to showBitmap, which puts it in
        // codeImage.
        OkHttpUtils.get()
                .url("http://www.lending.example/vcode_image.do?c=")
                .build()
                .execute(new BitmapCallback() {
                    public void showBitmap(Bitmap response) {
                        codeImage.setImageBitmap(response);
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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reset_getCode:
                loadCaptcha();
                break;
            case R.id.btn_reset_01:
                // The checks run in field order and break at the first empty field, so at most one
                // toast appears per tap.
                userName = userNameEdit.getText().toString().trim();
                phoneNumber = phoneEdit.getText().toString().trim();
                imageCode = imageCodeEdit.getText().toString().trim();
                if (InputValidator.hasEmptyText(userNameEdit)) {
                    ToastUtils.show(this, "用户名不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                if (InputValidator.hasEmptyText(phoneEdit)) {
                    ToastUtils.show(this, "手机号不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                if (InputValidator.hasEmptyText(imageCodeEdit)) {
                    ToastUtils.show(this, "验证码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                Log.e("userName", userName);
                Log.e("mGetPhoneNumber", phoneNumber);
                resetApi = new ResetPasswordPresenterImpl(this);
                resetApi.loadResetPassword(userName, phoneNumber, imageCode);
                break;
            default:
                break;
        }
    }
}
