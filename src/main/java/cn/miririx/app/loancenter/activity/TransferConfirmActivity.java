/*
 * Confirms buying one debt transfer, identified by the "eid" intent extra. Each onResume reloads
 * the transfer message, which fills the available and calculated amounts and enables or disables
 * the commit button. The user requests an SMS code, which starts a 60-second countdown on success,
 * then types the code and taps commit. That opens the safe-password dialog, and confirming it
 * sends the id, password and stored code to the confirm presenter; onInput shows the outcome. The
 * fields set by initViews must exist before initData runs, because initData writes to titleText
 * and attaches the click listeners.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.entity.TransferMessageEntity;
import cn.miririx.app.loancenter.presenter.TransferConfirmPresenter;
import cn.miririx.app.loancenter.presenter.TransferMessagePresenter;
import cn.miririx.app.loancenter.presenter.impl.TransferConfirmPresenterImpl;
import cn.miririx.app.loancenter.presenter.impl.TransferMessagePresenterImpl;
import cn.miririx.app.usercenter.activity.ActivityRecharge;
import cn.miririx.app.usercenter.activity.ForgotActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.callback.LifecycleCallback;
import cn.miririx.app.usercenter.contract.MessagePresenter;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.PasswordDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

import me.drakeet.materialdialog.MaterialDialog;

public class TransferConfirmActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback,LifecycleCallback,InputCallback,PasswordDialog.PasswordDialogListener {
    /**
     * Cancelling the countdown stops further ticks from touching vcodeButton after the screen is
     * gone; vcodeTimer is created in initData, so this relies on initData having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        vcodeTimer.cancel();
    }

    /**
     * Inner class so it can reach vcodeButton. With the 60000 ms and 1000 ms values from initData
     * it ticks about once a second for a minute, then restores the button label and makes it
     * clickable.
     */
    class VcodeCountDownTimer extends CountDownTimer{
        public VcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            vcodeButton.setText("获取验证码");
            vcodeButton.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is forced off on every tick, so during the countdown only onFinish or a
            // failed code request makes the button usable again.
            vcodeButton.setClickable(false);
            // The division truncates, e.g. 59,400 ms shows "59".
            vcodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }
    private TextView titleText;
    private View loadingView;
    private LinearLayout noDataLayout;
    private LoadingDialog loadingDialog;
    private EditText vcodeEdit;
    private TextView availableAmountText;
    private TextView calculatedAmountText;
    private TextView rechargeText;
    private Button vcodeButton;
    private Button commitButton;

    private TransferMessagePresenter transferInfoPresenter;
    private MessagePresenter vcodePresenter;
    private TransferConfirmPresenter transferPresenter;

    /**
     * Set once from the "eid" extra in initData and sent with both the info reload and the confirm
     * request.
     */
    private String entityId;
    /**
     * Holds the code read when commit was tapped; onPasswordConfirm sends this stored value rather
     * than reading the field again.
     */
    private String vcode;
    private PasswordDialog safePasswordDialog;
    /**
     * Keeps the most recently shown MaterialDialog so its button listener can dismiss it.
     */
    private MaterialDialog dialog;
    private VcodeCountDownTimer vcodeTimer;

    /**
     * The dialog is built once and then reused. Each call re-applies the title, message, confirm
     * text and listener and clears earlier input, but the cancel text is only applied when the
     * dialog is built. show is skipped if it is already visible, so repeated commit taps don't
     * stack dialogs.
     */
    private void showPasswordDialog(String title, String content, String confirmString, String cancleString,
                                    PasswordDialog.PasswordDialogListener listener){
        if(safePasswordDialog==null){
            safePasswordDialog = new PasswordDialog.PasswordDialogBuilder(this)
                    .setTitle(title)
                    .setListener(listener)
                    .setConfirmText(confirmString)
                    .setCancelText(cancleString)
                    .setCancelable(true)
                    .build();
        }
        safePasswordDialog.setTitleText(title);
        safePasswordDialog.setMessage(content);
        safePasswordDialog.setConfirmText(confirmString);
        safePasswordDialog.clearInput();
        safePasswordDialog.setListener(listener);
        if(!safePasswordDialog.isShowing()){
            safePasswordDialog.show();
        }
    }

    /**
     * Hides the inline loading view that initViews made visible.
     */
    @Override
    public void onRequestEnd() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null parse result, as Gson gives for empty input, changes nothing. Success fills both
     * amounts and enables commit. "noLogin" opens login and keeps this screen underneath, so
     * onResume reloads it on return. "canotYourSelf" shows a dialog that finishes the screen. Any
     * other error still shows the amounts but disables commit with the insufficient-funds label.
     */
    @Override
    public void onDataLoaded(String jsonStr) {
        Gson gson = new Gson();
        TransferMessageEntity entity = gson.fromJson(jsonStr, TransferMessageEntity.class);
        if(entity!=null){
            if(entity.isSuccess()) {
                availableAmountText.setText(entity.getAvailableAmountD() + "元");
                calculatedAmountText.setText(entity.getCalculatedSuccessAmountD());
                commitButton.setText("确认购买");
                commitButton.setEnabled(true);
            }else{
                if("noLogin".equals(entity.getErrorlog())){
                    startActivity(new Intent(this, LoginActivity.class));
                }else if("canotYourSelf".equals(entity.getErrorlog())){
                    dialog = new MaterialDialog(this);
                    dialog.setTitle("提示")
                            .setMessage("不能购买自己的债权")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    dialog.show();
                }else{
                    availableAmountText.setText(entity.getAvailableAmountD() + "元");
                    calculatedAmountText.setText(entity.getCalculatedSuccessAmountD());
                    commitButton.setText("可用金额不足");
                    // A later successful reload in onResume (after a recharge) enables it again.
                    commitButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Controls the modal loading dialog, which is separate from the inline loadingView toggled
     * elsewhere.
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.showToast(this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }
    /**
     * The loading view starts visible here and stays visible until onRequestEnd hides it.
     */
    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        loadingDialog = new LoadingDialog(this,getResources().getString(R.string.msg_load_ing));
        vcodeEdit = (EditText) findViewById(R.id.et_transfer_vcode);
        availableAmountText = (TextView) findViewById(R.id.tv_transfer_availableAmountD);
        calculatedAmountText = (TextView) findViewById(R.id.tv_transfer_calculatedSuccessAmountD);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        vcodeButton = (Button) findViewById(R.id.btn_vcode);
        commitButton = (Button) findViewById(R.id.btn_transfer_confirm_commit);
    }

    /**
     * Handles the reply to the purchase request. Success closes the password dialog and shows a
     * dialog whose button finishes the screen. On failure the error code is tested against each
     * known value in turn; an unrecognised code shows no message, and the password dialog stays
     * open for another try.
     */
    @Override
    public void onInput(String jsonStr) {
        Status status = new Gson().fromJson(jsonStr,Status.class);
        if(status!=null){
            if(status.isSuccess()){
                safePasswordDialog.dismiss();
                dialog = new MaterialDialog(this);
                dialog.setTitle("提示")
                        .setMessage("恭喜您.债权转让成功")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                dialog.show();
            }else{
                if("vcodePhoneFailed".equals(status.getErrorlog())){
                    ToastUtils.showToast(this, "手机验证码错误", Toast.LENGTH_SHORT);
                }
                if("safePassowrdIncorrect".equals(status.getErrorlog())){
                    ToastUtils.showToast(this, "交易密码错误", Toast.LENGTH_SHORT);
                }
                if("noTransferError".equals(status.getErrorlog())){
                    ToastUtils.showToast(this, "不存在的债权转让", Toast.LENGTH_SHORT);
                }
                if("tansferNotNormal".equals(status.getErrorlog())){
                    ToastUtils.showToast(this, "债权转让不处于转让中", Toast.LENGTH_SHORT);
                }
                if("cannotTradeItselfTransfer".equals(status.getErrorlog())){
                    ToastUtils.showToast(this, "不能购买自己的债权", Toast.LENGTH_SHORT);
                }
                if("cannotMakeTransferBidding".equals(status.getErrorlog())){
                    ToastUtils.showToast(this, "借款还处于招标中，不能进行转让", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_transfer_confirm);
    }

    /**
     * The countdown is created here but only started by a successful code request in
     * onVcodeResult.
     */
    @Override
    protected void initData() {
        titleText.setText("购买债权");
        entityId = getIntent().getStringExtra("eid");
        vcodeTimer = new VcodeCountDownTimer(60000, 1000);
        vcodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
    }

    /**
     * Success shows the text from getVcodePhone and starts the countdown. Failure shows a message
     * for known codes only, then always cancels the timer and resets the button so the user can
     * ask again.
     */
    @Override
    public void onVcodeResult(String jsonStr) {
        MessageInfo messageInfo = new Gson().fromJson(jsonStr, MessageInfo.class);
        if(messageInfo!=null){
            if(messageInfo.isSuccess()){
                ToastUtils.showToast(this, messageInfo.getVcodePhone(), Toast.LENGTH_LONG);
                vcodeTimer.start();
            }else{
                if("vcodePhoneFailed".equals(messageInfo.getErrorlog())){
                    ToastUtils.showToast(this, "验证码发送失败", Toast.LENGTH_LONG);
                }else if("-88".equals(messageInfo.getErrorlog())){
                    ToastUtils.showToast(this, "数据异常", Toast.LENGTH_LONG);
                }else if("-1".equals(messageInfo.getErrorlog())){
                    ToastUtils.showToast(this, "未知错误", Toast.LENGTH_LONG);
                }else if("1".equals(messageInfo.getErrorlog())){
                    ToastUtils.showToast(this, "发送不成功，已达到单日短信发送上限", Toast.LENGTH_LONG);
                }else if("2".equals(messageInfo.getErrorlog())){
                    ToastUtils.showToast(this, "系统错误，请重试s", Toast.LENGTH_LONG);
                }
                vcodeTimer.cancel();
                vcodeButton.setText("获取验证码");
                vcodeButton.setClickable(true);
            }
        }
    }

    @Override
    public void onForgotPassword() {
        safePasswordDialog.dismiss();
        startActivity(new Intent(this, ForgotActivity.class));
    }

    @Override
    public void onPasswordCancel() {
        safePasswordDialog.dismiss();
    }

    @Override
    public void onPasswordConfirm() {
        String passString = safePasswordDialog.getPassword();
        if (TextUtils.isEmpty(passString)) {
            ToastUtils.showToast(this, "请输入交易密码", Toast.LENGTH_SHORT);
            return;
        }
        if (!passString.matches("[a-zA-Z0-9_\\u4e00-\\u9fa5]*")) {
            ToastUtils.showToast(this, "不能输入非法字符", Toast.LENGTH_SHORT);
            return;
        }
        transferPresenter = new TransferConfirmPresenterImpl(this);
        transferPresenter.loadTransferConfirm(entityId, passString, vcode);
    }

    @Override
    public void onSending() {

    }

    /**
     * The code button builds a new presenter for each request; the constructor arguments are
     * passed as they stand.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_vcode:
                vcodePresenter = new MessagePresenterImpl(this,"","vcodephone","1");
                vcodePresenter.sendMessage();
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(this, ActivityRecharge.class));
                break;
            case R.id.btn_transfer_confirm_commit:
                // The trimmed code is stored before the password dialog opens, so edits made to
                // the field while the dialog is up are not sent.
                vcode = vcodeEdit.getText().toString().trim();
                if(TextUtils.isEmpty(vcode)){
                    ToastUtils.showToast(this, "请输入短信验证码", Toast.LENGTH_SHORT);
                    return;
                }
                showPasswordDialog("交易密码", "请输入交易密码", "确定", "取消", this);

                break;
        }
    }

    /**
     * Reloads on every resume, not only the first, so coming back from recharge or login refreshes
     * the amounts and the commit state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        transferInfoPresenter = new TransferMessagePresenterImpl(this);
        transferInfoPresenter.loadTransferMessage(entityId);
    }
}
