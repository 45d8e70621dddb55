/*
 * Binds the withdrawal name after SMS verification. The code button requires a non-empty name
 * before a new message presenter sends a code, and a successful reply starts a 60-second countdown
 * that keeps the button unclickable. Commit requires both name and code and passes them to a new
 * real-name presenter, whose reply either finishes the screen or toasts a matched error.
 */
package cn.miririx.app.usercenter.activity;

import android.app.ProgressDialog;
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
import cn.miririx.app.usercenter.contract.RealNamePresenter;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.usercenter.presenter.RealNamePresenterImpl;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

/**
 * Screen for binding the withdrawal name, verified by an SMS code. onVcodeResult gets the code-send
 * reply and onInput gets the bind reply, both parsed as JSON with Gson.
 */
public class BindNameActivity extends BaseActivity implements
	View.OnClickListener, LifecycleCallback, InputCallback {

    private TextView titleView;
    private VcodeCountDown vcodeTimer;

    private String realName;
    private String vcode;

    private EditText realNameEdit;
    private EditText vcodeEdit;

    private TextView vcodeButton;
    private Button commitButton;
    private ProgressDialog progressDialog;

    private MessagePresenter vcodeRequest;
    private RealNamePresenter bindNameRequest;

    @Override
    public void onRequestEnd() {
    }

    @Override
    protected void initViews() {
	titleView = (TextView) findViewById(R.id.tv_top_title);
	// These lookups must run before initData, which sets the title and attaches click listeners to
	// the buttons.
	realNameEdit = (EditText) findViewById(R.id.et_bindname);
	vcodeEdit = (EditText) findViewById(R.id.et_bindname_code);
	vcodeButton = (TextView) findViewById(R.id.btn_vcode);
	commitButton = (Button) findViewById(R.id.btn_bind_name);
    }

    @Override
    public void onInput(String response) {
	Gson gson = new Gson();
	Status status = gson.fromJson(response, Status.class);
	if (status != null) {
	    if (status.isSuccess()) {
		ToastUtils.show(this, "绑定姓名成功", Toast.LENGTH_SHORT);
		finish();
	    } else {
		if ("vcodePhoneFailed".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "验证码错误", Toast.LENGTH_SHORT);
		} else if ("realNameNotChinese2_20".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "绑定姓名必须为中文", Toast.LENGTH_SHORT);
		}
	    }
	}
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    protected void initLayout() {
	setContentView(R.layout.activity_bind_name);
    }

    @Override
    protected void initData() {
	// 60000 ms in total with 1000 ms ticks, the same countdown as the card screen.
	vcodeTimer = new VcodeCountDown(60000, 1000);
	progressDialog = new ProgressDialog(this);
	titleView.setText("绑定姓名");
	vcodeButton.setOnClickListener(this);
	commitButton.setOnClickListener(this);
    }

    @Override
    public void onVcodeResult(String response) {
	Gson gson = new Gson();
	MessageInfo status = gson.fromJson(response, MessageInfo.class);
	if (status != null) {
	    if (status.isSuccess()) {
		ToastUtils.show(this, status.getVcodePhone(), Toast.LENGTH_LONG);
		vcodeTimer.start();
	    } else {
		if ("vcodePhoneFailed".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "验证码发送失败", Toast.LENGTH_LONG);
		} else if ("-88".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "数据异常", Toast.LENGTH_LONG);
		} else if ("-1".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "未知错误", Toast.LENGTH_LONG);
		} else if ("1".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "发送不成功，已达到单日短信发送上限",
			    Toast.LENGTH_LONG);
		} else if ("2".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "系统错误，请重试s", Toast.LENGTH_LONG);
		}
	    }
	}
    }

    @Override
    public void onSending() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_vcode:
	    // A name is required before a code can be requested, even though the code request itself
	    // is not given the name.
	    if (InputValidator.hasEmptyText(realNameEdit)) {
		ToastUtils.show(this, "请填写真实姓名", Toast.LENGTH_SHORT);
	    } else {
		vcodeRequest = new MessagePresenterImpl(this, "", "vcodephone", "1");
		progressDialog.setTitle("加载中...");
		vcodeRequest.sendMessage();
	    }
	    break;
	case R.id.btn_bind_name:
	    // Both values are read untrimmed and passed to the presenter as typed. Only the emptiness
	    // checks below go through InputValidator.
	    realName = realNameEdit.getText().toString();
	    vcode = vcodeEdit.getText().toString();
	    if (InputValidator.hasEmptyText(realNameEdit)) {
		ToastUtils.show(this, "请填写真实姓名", Toast.LENGTH_SHORT);
	    } else if (InputValidator.hasEmptyText(vcodeEdit)) {
		ToastUtils.show(this, "请填写验证码", Toast.LENGTH_SHORT);
	    } else {
		// A new presenter is built for each submit, carrying this press's name and code.
		bindNameRequest = new RealNamePresenterImpl(this, realName, vcode);
		progressDialog.setTitle("加载中...");
		bindNameRequest.loadRealName();
	    }
	    break;
	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch vcodeButton after the activity is
        // destroyed.
        vcodeTimer.cancel();
    }

    class VcodeCountDown extends CountDownTimer {

	public VcodeCountDown(long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
	    vcodeButton.setText("获取验证码");
	    vcodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	    vcodeButton.setClickable(false);
	    // Integer division truncates, so 30999 ms left shows 30 seconds.
	    vcodeButton.setText("已发送" + (millisUntilFinished / 1000) + "秒");
	}
    }
    
}
