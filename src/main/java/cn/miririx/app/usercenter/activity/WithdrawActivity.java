/*
 * Runs the withdrawal form: it loads the withdrawable amount and the user's bank cards, requests
 * an SMS code, and then takes the user through a confirmation dialog and a trade-password dialog
 * before submitting. Replies come back through callbacks: bank cards in onDataLoaded, SMS sending
 * in onVcodeResult, and the amount, fee and submission results in onResult, told apart by the
 * request id. onClick and these callbacks write fields such as amount, vcode, maxAmount and
 * selectedBank, which are read later when the request is built. The withdraw check therefore
 * passes only after the amount reply and the bank list have arrived. A successful submission opens
 * WithdrawStatusActivity and closes this screen.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BankListAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.callback.LifecycleCallback;
import cn.miririx.app.usercenter.callback.SelectionCallback;
import cn.miririx.app.usercenter.contract.MessagePresenter;
import cn.miririx.app.usercenter.contract.UserBankCardPresenter;
import cn.miririx.app.usercenter.contract.WithdrawPresenter;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.usercenter.presenter.RequestStatusPresenterImpl;
import cn.miririx.app.usercenter.presenter.UserBankCardPresenterImpl;
import cn.miririx.app.usercenter.model.entity.BankListBean;
import cn.miririx.app.usercenter.model.entity.BankListResult;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.usercenter.model.entity.WithDrawAvailableAmount;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.PasswordDialog;
import cn.miririx.app.widget.ToastUtils;
import cn.miririx.app.widget.WithdrawConfirmDialog;

import com.google.gson.Gson;

import me.drakeet.materialdialog.MaterialDialog;

/**
 *提现申请界面（非弹窗）
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, LoadView,LifecycleCallback,SelectionCallback,PasswordDialog.PasswordDialogListener,WithdrawConfirmDialog.WithdrawConfirmListener{
    private Button withdrawButton,allWithdrawButton,vcodeButton;
    private BankListAdapter bankListAdapter;
    private ListView bankListView;
    private MessagePresenter vcodePresenter;
    private TextView titleView,availableAmountView,feeView;
    /**
     * amount and vcode hold the trimmed inputs from the latest click on the withdraw or code
     * button, and onPasswordConfirm submits them. maxAmount is the server's available amount as
     * text, possibly with thousands commas, and stays null until that reply arrives.
     * availableAmount is the value handed in by the starting intent.
     */
    private String accountMask,amount,vcode,bankId,bankType,formattedAmount,maxAmount,availableAmount;
    private EditText amountInput,vcodeInput;
    private VcodeTimer vcodeTimer;
    /**
     * Set to the first card of the loaded list. It stays null while the list is empty or has not
     * arrived, and onClick reports that case as no bound card.
     */
    private BankListBean selectedBank;
    private WithdrawPresenter withdrawPresenter;
    private LoadingDialog loadingDialog;
    /**
     * passwordDialog and confirmDialog are built on first use. They are set back to null when the
     * user cancels them, so the next show builds a fresh one.
     */
    private PasswordDialog passwordDialog;
    private WithdrawConfirmDialog confirmDialog;
    private MaterialDialog successDialog;
    private UserBankCardPresenter bankListPresenter;

    /**
     * Reuses the existing dialog if there is one. The setters after the build run on every call,
     * so a reused dialog still gets the new title, message, confirm text and listener, with its
     * input cleared. The cancel text is applied only when the dialog is built.
     */
    private void showPasswordDialog(String title,String message,String positiveText,String negativeText,PasswordDialog.PasswordDialogListener listener){
        if(passwordDialog==null){
            passwordDialog=new PasswordDialog.PasswordDialogBuilder(this)
                    .setTitle(title)
                    .setListener(listener)
                    .setConfirmText(positiveText)
                    .setCancelText(negativeText)
                    .setCancelable(true)
                    .build();
        }
        passwordDialog.setTitleText(title);
        passwordDialog.setMessage(message);
        passwordDialog.setConfirmText(positiveText);
        passwordDialog.clearInput();
        passwordDialog.setListener(listener);
        if(!passwordDialog.isShowing()){
            passwordDialog.show();
        }
    }

    /**
     * Follows the same pattern as showPasswordDialog: build once, then reapply every value, so a
     * reused dialog shows the current amount, fee, bank type and masked account.
     */
    private void showConfirmDialog(String title, String amount, String fee, String bankType, String accountNmuber, String positiveText, String negativeText, WithdrawConfirmDialog.WithdrawConfirmListener listener){
        if(confirmDialog==null){
            confirmDialog=new WithdrawConfirmDialog.WithdrawConfirmDialogBuilder(this)
                    .setTitle(title)
                    .setListener(listener)
                    .setAmount(amount)
                    .setFee(fee)
                    .setBankType(bankType)
                    .setAccountMask(accountNmuber)
                    .setPositiveText(positiveText)
                    .setNegativeText(negativeText)
                    .setCancelable(true)
                    .build();

            Log.e("amount---",amount);

        }

        Log.e("amount--wwww",amount);

        confirmDialog.setTitle(title);
        confirmDialog.setAmount(amount);
        confirmDialog.setFee(fee);
        confirmDialog.setBankType(bankType);
        confirmDialog.setAccountMask(accountNmuber);

        confirmDialog.setPositiveText(positiveText);
        confirmDialog.setNegativeText(negativeText);
        confirmDialog.setListener(listener);
        if(!confirmDialog.isShowing()){
            confirmDialog.show();
        }
    }


    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onDataLoaded(String source) {
        // Only a successful reply with at least one card replaces the adapter and the selection.
        // An empty list leaves selectedBank as it was, and a failure shows the server's errorlog
        // when that text is not empty.
        BankListResult result= new Gson().fromJson(source, BankListResult.class);
        if(null!=result){
            if(result.isSuccess()){
                if(null!=result.getItems()&&result.getItems().size()>0){
                    selectedBank=result.getItems().get(0);
                    bankListAdapter=new BankListAdapter(this,result.getItems());
                    bankListView.setAdapter(bankListAdapter);
                }
            }else{
                if(!TextUtils.isEmpty(result.getErrorlog())){
                    ToastUtils.show(this,result.getErrorlog(),Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onResult(String data, String id) {
        // The request id tells three replies apart: this branch carries the withdrawable amount,
        // the next one the submission result, and the last one the fee for the typed amount. An id
        // that matches none of them is ignored.
        if("http://www.p2p-lending.example/LunaP2pAppWithdrawServlet".equals(id)){
            Log.e("status",data);
            WithDrawAvailableAmount result= new Gson().fromJson(data,WithDrawAvailableAmount.class);
            if(null!=result){
                if(result.isSuccess()){
                    // Kept as text because the withdraw check strips commas before parsing it and
                    // the all-withdraw button copies it into the input.
                    maxAmount=""+result.getAvailableAmount();
                   availableAmountView.setText(maxAmount);
                }else{
                    if(!TextUtils.isEmpty(result.getErrorlog())){
                        // A noLogin error opens the login screen but leaves this screen open
                        // behind it.
                        if(result.getErrorlog().equals("noLogin")){
                             ToastUtils.show(this,"登陆失效,请重新登陆",Toast.LENGTH_SHORT);
                           startActivity(new Intent(this,LoginActivity.class));
                        }else{
                            ToastUtils.show(this,result.getErrorlog(),Toast.LENGTH_SHORT);
                        }

                    }
                }
            }
        }else if("http://www.p2p-lending.example/LunaP2pAppDrawingServlet".equals(id)){
            Status status= new Gson().fromJson(data, Status.class);
            if(null!=status){
                if(status.isSuccess()){
                    passwordDialog.dismiss();
                    // A new success dialog is built for each successful reply. The form is left
                    // only when the user presses that dialog's button.
                    successDialog=new MaterialDialog(this).setTitle("提示")
                            .setMessage("提现申请已提交")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successDialog.dismiss();
                                    // The status screen gets the bank type, the account number,
                                    // the amount as typed and a fixed commission of "0". It parses
                                    // amount and commission as decimals.
                                    Intent intent=new Intent(WithdrawActivity.this,WithdrawStatusActivity.class);
                                    intent.putExtra("bankName",bankType);
                                    intent.putExtra("bankNumber",selectedBank.getAccountNumber());//获取当前所选的银行卡号
                                    intent.putExtra("amount",amount);
                                    intent.putExtra("commission","0");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    successDialog.show();
                } else{
                    // Each known errorlog value gets its own toast, and any other value shows
                    // nothing. The password dialog stays open, so the user can try again.
                    if("withdrawAmountTooSmall".equals(status.getErrorlog())){
                        ToastUtils.show(this,"提现金额必须大于或等于100",Toast.LENGTH_SHORT);
                    }else if("vcodePhoneFailed".equals(status.getErrorlog())){
                        ToastUtils.show(this,"验证码错误",Toast.LENGTH_SHORT);
                    }else if("safePassowrdIncorrect".equals(status.getErrorlog())){
                        ToastUtils.show(this,"交易密码错误",Toast.LENGTH_SHORT);
                    }else if("withdrawBankError".equals(status.getErrorlog())){
                        ToastUtils.show(this,"不正确的提现账户",Toast.LENGTH_SHORT);
                    }else if("withdrawAmountError".equals(status.getErrorlog())){
                        ToastUtils.show(this,"不正确的提现金额",Toast.LENGTH_SHORT);
                    }else if("noLogin".equals(status.getErrorlog())){
                        ToastUtils.show(this,"登陆失效,请重新登陆",Toast.LENGTH_SHORT);
                        startActivity(new Intent(this,LoginActivity.class));
                    }
                }
            }
        }else if("http://www.p2p-lending.example/LunaP2pAppWithdrawFeeServlet".equals(id)){
            Log.e("status--fee",data);
            Status status= new Gson().fromJson(data, Status.class);
            if(null!=status){
                if(status.isSuccess()){
                    // The fee is shown as the server sent it. The confirmation dialog later reads
                    // this view's text, so before this reply it shows whatever the view already
                    // held.
                    feeView.setText(status.getFee());
                }else{
                    // withdrawAmountError gets a fixed toast. Any other non-empty error follows
                    // the same noLogin handling as the amount reply.
                    if("withdrawAmountError".equals(status.getErrorlog())){
                        ToastUtils.show(this,"不正确的提现金额",Toast.LENGTH_SHORT);
                    }else if(!TextUtils.isEmpty(status.getErrorlog())){
                        if(status.getErrorlog().equals("noLogin")){
                            ToastUtils.show(this,"登陆失效,请重新登陆",Toast.LENGTH_SHORT);
                            startActivity(new Intent(this,LoginActivity.class));
                        }else{
                            ToastUtils.show(this,status.getErrorlog(),Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        withdrawButton=(Button)findViewById(R.id.btn_withdraw);
        titleView=(TextView)findViewById(R.id.tv_top_title);
        availableAmountView=(TextView)findViewById(R.id.tv_availableAmount);
        feeView=(TextView)findViewById(R.id.tv_withdraw_fee);
        amountInput=(EditText)findViewById(R.id.et_withdraw_amount);
        vcodeInput=(EditText)findViewById(R.id.et_get_code) ;
        allWithdrawButton=(Button)findViewById(R.id.btn_all_withdraw);
        vcodeButton=(Button)findViewById(R.id.btn_vcode);
        bankListView=(ListView)findViewById(R.id.lv_bank);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initData() {
        titleView.setText("提现");
        // 60 000 ms with 1 000 ms ticks gives a one-minute cooldown on the code button, counted
        // down in whole seconds until onFinish.
        vcodeTimer=new VcodeTimer(60* 1000, 1 * 1000);
        // Passed to loadWithdrawAmount unchanged. The amount shown on screen comes from the server
        // reply, not from this extra.
        availableAmount=getIntent().getStringExtra("availableAmount");//拿到账户可以提现金额
        loadingDialog=new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        withdrawPresenter=new RequestStatusPresenterImpl(this);
        // Both loads start here. The available amount is answered in onResult, the bank cards in
        // onDataLoaded.
        withdrawPresenter.loadWithdrawAmount(availableAmount);
        bankListPresenter= new UserBankCardPresenterImpl(this);
        bankListPresenter.loadBankCards();
        withdrawButton.setOnClickListener(this);
        allWithdrawButton.setOnClickListener(this);
        vcodeButton.setOnClickListener(this);

    }

    @Override
    public void onVcodeResult(String data) {

        // On success the toast shows the reply's vcodePhone value and the countdown starts, which
        // locks the code button. On failure only the listed errorlog codes show a toast, and the
        // button stays usable.
        MessageInfo info= new Gson().fromJson(data, MessageInfo.class);
        if(null!=info){
            if(info.isSuccess()){
                ToastUtils.show(this,info.getVcodePhone(),Toast.LENGTH_LONG);
                vcodeTimer.start();
            }else{
                if("vcodePhoneFailed".equals(info.getErrorlog())){
                    ToastUtils.show(this,"验证码发送失败",Toast.LENGTH_LONG);
                }else if("-88".equals(info.getErrorlog())){
                    ToastUtils.show(this,"手机号码不存在",Toast.LENGTH_LONG);
                }else if("-1".equals(info.getErrorlog())){
                    ToastUtils.show(this,"未知错误",Toast.LENGTH_LONG);
                }else if("1".equals(info.getErrorlog())){
                    ToastUtils.show(this,"发送不成功，已达到单日短信发送上限",Toast.LENGTH_LONG);
                }else if("2".equals(info.getErrorlog())){
                    ToastUtils.show(this,"系统错误，请重试s",Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void onConfirm() {
        // Setting the field to null makes the next showConfirmDialog build a new dialog. The
        // password dialog opens only after this confirmation.
        confirmDialog.dismiss();
        confirmDialog=null;
        showPasswordDialog("提现密码","请输入提现密码","确定","取消",this);
    }

    @Override
    public void onConfirmCancel() {
        confirmDialog.dismiss();
        confirmDialog=null;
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
    public void onForgotPassword() {
        // Cleared before leaving, so a later showPasswordDialog builds a fresh dialog.
        passwordDialog.dismiss();
        passwordDialog=null;
       startActivity(new Intent(this, ResetTradePwdActivity.class));
    }

    @Override
    public void onPasswordCancel() {
        passwordDialog.dismiss();
        passwordDialog=null;

    }

    @Override
    public void onPasswordConfirm() {
        // An empty password, or one with characters other than letters, digits, underscore and CJK
        // ideographs, is refused locally and the dialog stays open.
        final String password=passwordDialog.getPassword();
        if(TextUtils.isEmpty(password)){
            ToastUtils.show(this, "请输入提现密码", Toast.LENGTH_SHORT);
        }else{
            if (!(password.matches("[a-zA-Z0-9_\u4e00-\u9fa5]*"))) {
                ToastUtils.show(this, "不能输入非法字符", Toast.LENGTH_SHORT);
            }else{
                // The card, amount and code come from the last withdraw click. The submission
                // reply is handled in onResult.
                bankId=selectedBank.getBankId();
               withdrawPresenter.loadRequestStatus(bankId,amount,password,vcode);
            }

        }
    }

    @Override
    public void onSending() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_withdraw:
                // The inputs are read again on each click, so the values submitted later are the
                // ones from this click.
                amount=amountInput.getText().toString().trim();
                vcode=vcodeInput.getText().toString().trim();
                if(TextUtils.isEmpty(amount)){
                    ToastUtils.show(this,"请输入提现金额",Toast.LENGTH_SHORT);

                }else if(TextUtils.isEmpty(vcode)){
                    ToastUtils.show(this,"请输入短信验证码",Toast.LENGTH_SHORT);
                }else{
                    // Worked case: with maxAmount "1,000.00", max is 1000.0, so an input of "1500"
                    // is refused and "800" passes. ".5" parses to 0.5 but is still refused by the
                    // leading-dot check. A null maxAmount or non-numeric text lands in the catch
                    // and shows the general amount toast. Each break leaves the switch, so no
                    // dialog opens.
                    try{
                        double inputAmount=Double.parseDouble(amount);
                        double max=Double.parseDouble(maxAmount.replaceAll(",",""));
                        if(amount.subSequence(0,1).equals(".")){
                          ToastUtils.show(this,"请输入正确的金额--",Toast.LENGTH_SHORT);
                          break;
                        }
                        if(inputAmount>max){
                            ToastUtils.show(this,"提现金额不能大于可提现金额",Toast.LENGTH_SHORT);
                            break;
                        }
                    }catch(Exception ex){
                       ToastUtils.show(this,"请输入正确的金额",Toast.LENGTH_SHORT);
                       break;
                    }
                    if(selectedBank==null){
                        ToastUtils.show(this,"未绑定银行卡",Toast.LENGTH_SHORT);
                        break;
                    }
                    bankType=selectedBank.getBankType();
                    // The masked text is a fixed prefix followed by the card's account number as
                    // stored.
                    accountMask="**** **** **** "+selectedBank.getAccountNumber();
                    showConfirmDialog("确认提现信息",amount,feeView.getText().toString(),bankType,accountMask,"确定","返回修改",this);


                }
                break;
            case R.id.btn_vcode:
                amount=amountInput.getText().toString().trim();
                vcode=vcodeInput.getText().toString().trim();
                if(TextUtils.isEmpty(amount)){
                    ToastUtils.show(this,"请输入提现金额",Toast.LENGTH_SHORT);
                }else{
                    Log.e("amount",amount);
                    // Asking for a code also requests the fee for the typed amount, so the fee
                    // view changes only after this button is used. A new message presenter is
                    // created on each click.
                    withdrawPresenter.loadWithdrawFee(amount);
                    vcodePresenter=new MessagePresenterImpl(this,"","vcodephone","1");
                    vcodePresenter.sendMessage();
                }

                break;
            case R.id.btn_all_withdraw:

                // the available amount is only known once the server has answered
                if(maxAmount!=null){
                    // Commas are removed so the filled-in text passes Double.parseDouble in the
                    // withdraw check; for example, "1,000.00" becomes "1000.00".
                    formattedAmount=maxAmount.replaceAll(",","");
                    amountInput.setText(formattedAmount);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches the code button after the screen is gone.
        vcodeTimer.cancel();
    }

    /**
     * 倒计时类
     */
    class VcodeTimer extends CountDownTimer {

        public VcodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //        millisUntilFinished 还剩多少毫秒

        @Override
        public void onFinish() {
            //修改textview里的字
            vcodeButton.setText("获取验证码");
            // The button becomes usable again only when the whole countdown ends.
            vcodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is kept non-clickable on every tick. millisUntilFinished / 1000
            // truncates, so 59 500 ms shows as 59.
            vcodeButton.setClickable(false);
            vcodeButton.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }
    }

}
