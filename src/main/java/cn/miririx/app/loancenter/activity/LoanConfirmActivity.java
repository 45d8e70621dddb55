/*
 * Bid confirmation screen for one loan, identified by the "brid" intent extra. Each onResume asks
 * a message presenter for the loan's bid info. onDataLoaded then fills in the available balance
 * and the maximum bid, and records whether a bid password is needed. Pressing confirm stores the
 * trimmed amount in bidAmount, then either opens the password dialog or submits at once with an
 * empty password; every submission goes through a new LoanConfirmPresenterImpl to the bidding
 * endpoint. The server's reply reaches onInput, which shows a success dialog, a toast for a known
 * error code, or the login screen.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.dialog.CustomDialog;
import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.entity.LoanMessageEntity;
import cn.miririx.app.loancenter.presenter.LoanConfirmPresenter;
import cn.miririx.app.loancenter.presenter.LoanMessagePresenter;
import cn.miririx.app.loancenter.presenter.impl.LoanConfirmPresenterImpl;
import cn.miririx.app.loancenter.presenter.impl.LoanMessagePresenterImpl;
import cn.miririx.app.usercenter.activity.ActivityRecharge;
import cn.miririx.app.usercenter.activity.ForgotActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.PasswordDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 投标确认
 */
public class LoanConfirmActivity extends BaseActivity implements View.OnClickListener, CustomDialog.PasswordListener,
        ResultCallback,InputCallback,PasswordDialog.PasswordDialogListener {

    private TextView titleView;//标题
    private View loadingView;//加载
    private LoadingDialog progressDialog;
    private LinearLayout noDataView;
    private EditText loanAmountInput;//投资金额
    private TextView maxBidAmountView;//最大可投金额
    private TextView availableAmountView;//可用余额
    private TextView shouldLoanAmountView;//应投金额
    private TextView rechargeView;//充值
    private Button confirmButton;
    private String availableAmount;//可用余额
    private String maxBidAmount;//最大可投金额
    private String borrowId;//借款id
    private String bidAmount;//投标金额
    /**
     * Created again in every onResume, so the bid info is reloaded each time the screen comes back
     * to the front, for example after a recharge.
     */
    private LoanMessagePresenter infoPresenter;//标的详情预加载
    private LoanConfirmPresenter bidPresenter;//投标

    //定义对话框
    private PasswordDialog passwordDialog;
    private MaterialDialog bidResultDialog;//投标结果提示框

    private boolean isRealName;
    private boolean isIdentified;
    private boolean isBankLocked;
    /**
     * Stays false until a successful bid-info response says otherwise; it decides whether confirm
     * asks for a password.
     */
    private boolean hasBidPassword = false;

    /**
     * The dialog is built only once and then reused: later calls reset the title, message, confirm
     * and forgot texts and the listener, and clear the old input. The cancel text is applied only
     * when the dialog is first built.
     */
    private void showPasswordDialog(String title, String message,
                                    String confirmBtnText, String cancelBtnText, String forgotPassText,
                                    PasswordDialog.PasswordDialogListener dialogListener) {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog.PasswordDialogBuilder(this)
                    .setTitle(title)
                    .setListener(dialogListener)
                    .setConfirmText(confirmBtnText)
                    .setCancelText(cancelBtnText)
                    .setForgotText(forgotPassText)
                    .setCancelable(true)
                    .build();
        }

        passwordDialog.setTitleText(title);
        passwordDialog.setMessage(message);
        passwordDialog.setConfirmText(confirmBtnText);
        passwordDialog.setForgotText(forgotPassText);
        passwordDialog.clearInput();
        passwordDialog.setListener(dialogListener);

        // Keeps a second confirm tap from calling show on a dialog that is already visible.
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
        }
    }

    @Override
    public void onRequestEnd() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPasswordInput(String password) {
        // Sends the password it is given straight to the bidding endpoint, with the borrowId and
        // bidAmount already stored on the activity.
        bidPresenter = new LoanConfirmPresenterImpl(this);
        bidPresenter.loadLoanConfirm(borrowId, bidAmount, password, "https://www.lending.example/LunaP2pAppBiddingServlet");
    }

    @Override
    public void onDataLoaded(String response) {

        Log.e("response", response);
        //标的详情
        LoanMessageEntity messageEntity = new Gson().fromJson(response,LoanMessageEntity.class);
        // Gson returns null for an empty response, so the null check keeps an empty body from
        // crashing here.
        if(messageEntity!=null) {

            // Only the first item is read. If the call failed or returned no items, the amounts
            // and hasBidPassword keep their earlier values, which are null and false on the first
            // load.
            if (messageEntity.isSuccess() && messageEntity.getItems() != null && messageEntity.getItems().size() > 0) {
                availableAmount = messageEntity.getItems().get(0).getAvailableAmount();
                maxBidAmount = messageEntity.getItems().get(0).getCanBidMaxAmount();
                availableAmountView.setText(availableAmount);
                maxBidAmountView.setText(maxBidAmount);
                hasBidPassword = messageEntity.getItems().get(0).isHasPassword();
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {

        titleView = (TextView) findViewById(R.id.tv_top_title);
        loadingView = findViewById(R.id.loading);
        // Stays visible until onRequestEnd hides it after the bid-info request.
        loadingView.setVisibility(View.VISIBLE);
        noDataView = (LinearLayout) findViewById(R.id.no_data);
        // Shown and hidden through showLoading and hideLoading.
        progressDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));

        loanAmountInput = (EditText) findViewById(R.id.et_loan_amount);
        maxBidAmountView = (TextView) findViewById(R.id.tv_loan_canBidMaxAmount);
        availableAmountView = (TextView) findViewById(R.id.tv_loan_availableAmount);
        shouldLoanAmountView = (TextView) findViewById(R.id.tv_should_loan_amount);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        confirmButton = (Button) findViewById(R.id.btn_loan_confirm);
    }

    /**
     * 投标确认
     *
     * @param response
     */
    @Override
    public void onInput(String response) {

        Log.e("投标确认", response);
        // Handles the reply to a bid submission. Only the listed errorlog codes give feedback; any
        // other failure code, or a null status, leaves the screen unchanged.
        Status status = new Gson().fromJson(response, Status.class);
        if (status != null) {
            if (status.isSuccess()) {
                String userName = PrivacyPrefs.getString(this, "username");
                Map<String,String> map = new HashMap<String, String>();
                map.put("投资金额",bidAmount);
                map.put("投资用户",userName);
                // On success, a TalkingData event records the bid amount and the stored user name.
                TCAgent.onEvent(this,"投标","投资成功",map);

                // Pressing OK also finishes the activity, so a successful bid takes the user back
                // to the previous screen.
                bidResultDialog = new MaterialDialog(this)
                        .setTitle("提示")
                        .setMessage("恭喜您.投标成功")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bidResultDialog.dismiss();
                                finish();
                            }
                        });
                bidResultDialog.show();
            } else if ("lessThanMinBidAmount".equals(status.getErrorlog())) {//最小投标金额
                ToastUtils.makeText(this, "小于最小投标金额", Toast.LENGTH_SHORT);
            } else if ("largerThanMaxBidAmount".equals(status.getErrorlog())) {//最大投标金额
                ToastUtils.makeText(this, "大于最大投标金额", Toast.LENGTH_SHORT);
            } else if ("largerThanAvailableAmount".equals(status.getErrorlog())) {//大于可用金额
                ToastUtils.makeText(this, "大于可用金额", Toast.LENGTH_SHORT);
            } else if ("borrowNotBidding".equals(status.getErrorlog())) {//借款已结束招标
                ToastUtils.makeText(this, "借款已结束招标", Toast.LENGTH_SHORT);
            } else if ("cannotBidItself".equals(status.getErrorlog())) {//不能给自己借款投标
                ToastUtils.makeText(this, "不能给自己借款投标", Toast.LENGTH_SHORT);
            } else if ("bidAmountLessThanZero".equals(status.getErrorlog())) {//投标金额小于零
                ToastUtils.makeText(this, "投标金额不能小于零", Toast.LENGTH_SHORT);
            } else if ("bidAmountLargerThanAmountLeft".equals(status.getErrorlog())) {//投标金额大于借款还需金额
                ToastUtils.makeText(this, "投标金额不能大于借款还需金额", Toast.LENGTH_SHORT);
            } else if ("badBidPassword".equals(status.getErrorlog())) {//错误的投标密码
                ToastUtils.makeText(this, "错误的投标密码", Toast.LENGTH_SHORT);
            } else if ("noLogin".equals(status.getErrorlog())) {

                // The confirm screen stays in the back stack under the login screen.
                startActivity(new Intent(LoanConfirmActivity.this, LoginActivity.class));
            }
        }
    }


    /**
     * 布局内容
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_loan_confirm);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        titleView.setText("投标");
        // Used by both the info load and every bid request; it is null if the extra is missing.
        borrowId = getIntent().getStringExtra("brid");
        isRealName = PrivacyPrefs.getBoolean(this, "realname", false);
        isIdentified = PrivacyPrefs.getBoolean(this, "isIdentity", false);
        // Read once here. Of these three flags, the shown code checks only this one, to gate the
        // recharge link.
        isBankLocked = PrivacyPrefs.getBoolean(this, "isLockedBank", false);

        loanAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text. Empty text is skipped, so deleting the last digit
                // leaves the previous value in the amount-due view; for example, "50" then "5"
                // then "" still shows "5".
                if (!"".equals(s.toString())) {
                    // Only a text made of a single leading "." is rejected; ".5" is mirrored as
                    // typed.
                    if (s.toString().equals(".") && start == 0) {
                        Toast toast = ToastUtils.makeText(LoanConfirmActivity.this, "字符非法", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        shouldLoanAmountView.setText(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        confirmButton.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
    }

    @Override
    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.makeText(this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    public void onForgotPassword() {
        passwordDialog.dismiss();
        startActivity(new Intent(LoanConfirmActivity.this, ForgotActivity.class));
    }

    @Override
    public void onPasswordCancel() {
        passwordDialog.dismiss();
    }

    @Override
    public void onPasswordConfirm() {

        //检查交易密码
        String password = passwordDialog.getPassword();

        // The PasswordDialog's own confirm callback: the password is read from the dialog and
        // checked before it is sent.
        if (TextUtils.isEmpty(password)) {

            ToastUtils.makeText(LoanConfirmActivity.this, "请输入交易密码", Toast.LENGTH_SHORT);
        } else {

            // Accepts only ASCII letters, digits, underscore and CJK ideographs from U+4E00 to
            // U+9FA5. For example, "abc_123" passes and "ab-c" fails. The empty case has already
            // been handled above.
            if (!password.matches("[a-zA-Z0-9_\u4e00-\u9fa5]*")) {
                ToastUtils.makeText(LoanConfirmActivity.this, "不能输入非法字符", Toast.LENGTH_SHORT);
            } else {

                // bidAmount was set by the confirm click that opened this dialog.
                bidPresenter = new LoanConfirmPresenterImpl(this);
                bidPresenter.loadLoanConfirm(borrowId, bidAmount, password, "https://www.lending.example/LunaP2pAppBiddingServlet");

            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_recharge://充值
                // Recharge is allowed only when the stored bank-binding flag was true at startup.
                // The amount passed on comes from the last bid-info load and may still be null.
                if (isBankLocked) {
                    Intent intentRecharge = new Intent(LoanConfirmActivity.this, ActivityRecharge.class);
                    intentRecharge.putExtra("availableAmount",availableAmount);
                    startActivity(intentRecharge);
                } else {
                    ToastUtils.makeText(this, "请绑定银行卡再进行充值操作", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_loan_confirm://确定投标
                // Saved before validation and sent as typed: no numeric check is done here, so
                // out-of-range amounts come back as server error codes in onInput.
                bidAmount = loanAmountInput.getText().toString().trim();
                if (InputValidator.hasEmptyText(loanAmountInput)) {
                    ToastUtils.makeText(this, "请输入投标金额", Toast.LENGTH_SHORT);
                } else {

                    // The flag from the latest bid-info response picks between the password dialog
                    // and an immediate submit.
                    if (hasBidPassword) {
                        showPasswordDialog("投标密码", "请输入投标密码"
                                , "确定", "取消", "",
                                this);
                    } else {//免密投标

                        bidPresenter = new LoanConfirmPresenterImpl(this);
                        // The no-password path sends an empty string as the password.
                        bidPresenter.loadLoanConfirm(borrowId, bidAmount, "", "https://www.lending.example/LunaP2pAppBiddingServlet");
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is passed twice, once as the view and once as the callback that receives
        // onDataLoaded.
        infoPresenter = new LoanMessagePresenterImpl(this, this);
        infoPresenter.loadLoanMessage(borrowId,
                "http://www.lending.example/LunaP2pAppBidServlet?");
    }

}
