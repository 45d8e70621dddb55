/*
 * Shows the signed-in user's account summary and routes taps on its entries to other screens. Each
 * time the fragment resumes or becomes visible, it reads the saved username, password and
 * activation flag from PrivacyPrefs and asks a new UserInfoPresenterImpl to load the user's info,
 * passing itself as the DoneCallback. onDone parses the JSON text it receives into UserInfoResult,
 * fills the views, and stores the first entity globally and in PrivacyPrefs. onClick reads that
 * shared state to decide whether a tap goes to login, phone activation or the requested screen.
 */
package cn.miririx.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
import cn.miririx.app.usercenter.presenter.UserInfoPresenterImpl;
import cn.miririx.app.usercenter.contract.UserInfoPresenter;
import cn.miririx.app.usercenter.activity.AccountInfoActivity;
import cn.miririx.app.usercenter.activity.AccountManagerActivity;
import cn.miririx.app.usercenter.activity.ActivityRecharge;
import cn.miririx.app.usercenter.activity.AssetsDetailActivity;
import cn.miririx.app.usercenter.activity.LoanRecordActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.MyBankListActivity;
import cn.miririx.app.usercenter.activity.MyCurrentActivity;
import cn.miririx.app.usercenter.activity.ReceiptPlanActivity;
import cn.miririx.app.usercenter.activity.RegPhoneActivity;
import cn.miririx.app.usercenter.activity.TallyListActivity;
import cn.miririx.app.usercenter.activity.WithdrawActivity;
import cn.miririx.app.usercenter.callback.DoneCallback;
import cn.miririx.app.usercenter.model.entity.UserInfoEntity;
import cn.miririx.app.usercenter.model.entity.UserInfoResult;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One instance serves as the click listener for every interactive view and as the callback for the
 * info request.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, DoneCallback {

    /**
     * Refreshed from PrivacyPrefs before each load; an empty value in either one is treated as
     * logged out by the click gates.
     */
    private String username, password;
    /**
     * needActivate falls back to true when no flag is stored; bankLocked is set only by a
     * successful load and gates recharge and withdraw.
     */
    private boolean identity, bankLocked, needActivate;
    private String idNumber, phone, realName;
    private TextView rechargeText, withdrawText;
    /**
     * First entity from the latest successful load; it stays null until one arrives, and failed or
     * empty responses leave the previous value in place.
     */
    private UserInfoEntity userInfo;
    private ImageView avatarImage;
    private TextView nameText, totalAmountText, availableAmountText, interestDoneText, interestDonesText, currentFundText;
    private LinearLayout loanRecordLayout, currentLayout, receiptPlanLayout, assetsDetailLayout, talliedListLayout, joinNowLayout,
            myBankLayout, accountManagerLayout, loanNowLayout;
    /**
     * Replaced with a new instance on every reload.
     */
    private UserInfoPresenter presenter;
    private UserInfoResult userInfoResult;

    /**
     * The entity fields and views change only on success with at least one item; a failure updates
     * placeholders or shows a toast, depending on the error text.
     */
    @Override
    public void onDone(String result) {

        // Gson returns null for empty input and throws on malformed JSON, such as an error page or
        // a cut-off body. Both end as null, which is checked below and leaves every view unchanged.
        try {
            userInfoResult = new Gson().fromJson(result, UserInfoResult.class);
        } catch (JsonSyntaxException e) {
            userInfoResult = null;
        }

        if (userInfoResult != null) {
            if (userInfoResult.isSuccess()) {
                // A success with a null or empty item list falls through and changes nothing.
                if (userInfoResult.getItems() != null && !userInfoResult.getItems().isEmpty()) {//判断是否有数据
                    // Only the first item is used, even if the server sends several.
                    userInfo = userInfoResult.getItems().get(0);
                    //把数据保存在全局中
                    MyApplication.getInstance().setUserInfo(userInfo);
                    ImageLoader.getInstance().displayImage(userInfo.getUserImage(), avatarImage);
                    nameText.setText(userInfo.getUsername());
                    totalAmountText.setText(userInfo.getAccountTotalAmount());
                    availableAmountText.setText(userInfo.getAvailableAmount());
                    interestDoneText.setText(userInfo.getInterestDone());
                    // The text fields receive the server strings as they are, so "12.50" from
                    // getInterestDone is shown as 12.50 and also as 已获得收益12.50元 here.
                    interestDonesText.setText("已获得收益" + userInfo.getInterestDone() + "元");
                    currentFundText.setText("已加入" + userInfo.getCurrentFundAmount() + "元");

                    idNumber = userInfo.getIdNumberFull();
                    realName = userInfo.getRealNameFull();
                    phone = userInfo.getPhoneFull();
                    // This copy of the bank-lock flag is what the recharge and withdraw taps
                    // check.
                    bankLocked = userInfo.isIsLockedBank();
                    identity = userInfo.isIdentity();

                    // Writes four values to PrivacyPrefs; the "realname" key holds the real-name
                    // lock flag, not a name.
                    PrivacyPrefs.putBoolean(getActivity(), "realname", userInfo.isIsLockedRealName());
                    PrivacyPrefs.putBoolean(getActivity(), "isIdentity", userInfo.isIdentity());
                    PrivacyPrefs.putBoolean(getActivity(), "isLockedBank", userInfo.isIsLockedBank());
                    PrivacyPrefs.putString(getActivity(), "AvailableAmount", userInfo.getAvailableAmount());
                }
            } else {
                // A failure with an empty or missing error text is dropped without any feedback.
                if (!TextUtils.isEmpty(userInfoResult.getErrorlog())) {
                    // The "noLogin" case blanks the amounts with -.- placeholders, but the avatar
                    // and userInfo keep whatever an earlier load set.
                    if (userInfoResult.getErrorlog().equals("noLogin")) {//判断是否登陆过
                        nameText.setText("未登陆");
                        totalAmountText.setText("-.-");
                        availableAmountText.setText("-.-");
                        interestDoneText.setText("-.-");
                        interestDonesText.setText("已获得收益-.-元");
                        currentFundText.setText("已加入-.-元");
                    } else {
                        // Any other error text is shown to the user verbatim.
                        ToastUtils.show(getActivity(), userInfoResult.getErrorlog(), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so the view fields are already assigned; all twelve views share
     * this listener and onClick tells them apart by id.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        withdrawText.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        loanRecordLayout.setOnClickListener(this);
        currentLayout.setOnClickListener(this);
        receiptPlanLayout.setOnClickListener(this);
        assetsDetailLayout.setOnClickListener(this);
        talliedListLayout.setOnClickListener(this);
        myBankLayout.setOnClickListener(this);
        accountManagerLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        joinNowLayout.setOnClickListener(this);
        loanNowLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_recharge:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {//判断密码或账号是否为空
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                // If no info has loaded yet, the tap does nothing and shows no message.
                if (userInfo != null) {
                    //是否绑定银行
                    if (bankLocked) {
                        Intent rechargeIntent = new Intent(getActivity(), ActivityRecharge.class);
                        // The available balance is passed as the string the server returned.
                        rechargeIntent.putExtra("availableAmount", userInfo.getAvailableAmount());
                        startActivity(rechargeIntent);
                    } else {
                        ToastUtils.show(getActivity(), "请绑定银行再进行充值操作", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_user_withdraw:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                if (userInfo != null) {
                    if (bankLocked) {
                        Intent withdrawIntent = new Intent(getActivity(), WithdrawActivity.class);
                        withdrawIntent.putExtra("availableAmount", userInfo.getAvailableAmount());

                        startActivity(withdrawIntent);
                    } else {
                        ToastUtils.show(getActivity(), "请绑定银行再进行提现操作", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.ll_my_loanrecord:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), LoanRecordActivity.class));
                break;
            case R.id.ll_loan_now:
                // Ungated: opens MainActivity and asks it, through the tabLoan extra, to show the
                // loan tab.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("tabLoan", true);
                startActivity(intent);
                break;
            case R.id.ll_my_current:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), MyCurrentActivity.class));
                break;
            case R.id.ll_join_now:
                // Ungated, so it works while logged out.
                startActivity(new Intent(getActivity(), LingqianbaoDetailActivity.class));
                break;
            case R.id.ll_receipt_plan:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), ReceiptPlanActivity.class));
                break;
            case R.id.ll_assets_detail:
                // Missing info also sends the user to login, even with saved credentials, because
                // every extra below is read from userInfo.
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("") || userInfo == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                Intent assetIntent = new Intent(getActivity(), AssetsDetailActivity.class);
                assetIntent.putExtra("accountTotalAmount", userInfo.getAccountTotalAmount());
                assetIntent.putExtra("availableAmount", userInfo.getAvailableAmount());
                assetIntent.putExtra("experienceAmount", userInfo.getExperienceAmount());
                assetIntent.putExtra("latestReceipt", userInfo.getLatestReceipt());
                assetIntent.putExtra("frozenAmount", userInfo.getFrozenAmount());

                startActivity(assetIntent);

                break;
            case R.id.ll_talllist_record:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), TallyListActivity.class));
                break;
            case R.id.ll_my_bank:
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), MyBankListActivity.class));
                break;
            case R.id.iv_user_avast:
            case R.id.ll_account_manager:
                // Account management and the avatar's account info also require loaded info,
                // because they pass it on.
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("") || userInfo == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (needActivate) {//判断是否激活了手机
                    startActivity(new Intent(getActivity(), RegPhoneActivity.class));
                    return;
                }
                // The avatar opens account info and returns early; account management gets only
                // the phone value from getPhone.
                if (v.getId() == R.id.iv_user_avast) {
                    Intent infoIntent = new Intent(getActivity(), AccountInfoActivity.class);
                    // The whole entity goes in as an extra, so UserInfoEntity must be a type that
                    // Intent.putExtra accepts, such as Serializable or Parcelable.
                    infoIntent.putExtra("userInfo", userInfo);
                    startActivity(infoIntent);
                    return;
                }
                Intent accountIntent = new Intent(getActivity(), AccountManagerActivity.class);
                accountIntent.putExtra("phone",userInfo.getPhone());
                startActivity(accountIntent);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        username = PrivacyPrefs.getString(getActivity(), "username");
        password = PrivacyPrefs.getString(getActivity(), "password");
        // Defaults to true, so when the flag is absent gated entries lead to phone activation.
        needActivate = PrivacyPrefs.getBoolean(getActivity(), "isIsNeedToActivated", true);
        //用于请求主页个人中心数据的接
        presenter = new UserInfoPresenterImpl(this, getActivity());
        presenter.loadUserInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarImage = (ImageView) view.findViewById(R.id.iv_user_avast);
        nameText = (TextView) view.findViewById(R.id.tv_user_name);
        totalAmountText = (TextView) view.findViewById(R.id.tv_accountTotalAmount);
        availableAmountText = (TextView) view.findViewById(R.id.tv_availableAmount);
        withdrawText = (TextView) view.findViewById(R.id.tv_user_withdraw);
        rechargeText = (TextView) view.findViewById(R.id.tv_user_recharge);
        interestDoneText = (TextView) view.findViewById(R.id.tv_interestDone);
        interestDonesText = (TextView) view.findViewById(R.id.tv_interestdones);
        currentFundText = (TextView) view.findViewById(R.id.tv_currentFundAmount);
        loanRecordLayout = (LinearLayout) view.findViewById(R.id.ll_my_loanrecord);
        currentLayout = (LinearLayout) view.findViewById(R.id.ll_my_current);
        receiptPlanLayout = (LinearLayout) view.findViewById(R.id.ll_receipt_plan);
        assetsDetailLayout = (LinearLayout) view.findViewById(R.id.ll_assets_detail);
        talliedListLayout = (LinearLayout) view.findViewById(R.id.ll_talllist_record);
        myBankLayout = (LinearLayout) view.findViewById(R.id.ll_my_bank);
        accountManagerLayout = (LinearLayout) view.findViewById(R.id.ll_account_manager);
        loanNowLayout = (LinearLayout) view.findViewById(R.id.ll_loan_now);
        joinNowLayout = (LinearLayout) view.findViewById(R.id.ll_join_now);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint", isVisibleToUser + "");
        if (isVisibleToUser) {
            username = PrivacyPrefs.getString(getActivity(), "username");
            password = PrivacyPrefs.getString(getActivity(), "password");
            needActivate = PrivacyPrefs.getBoolean(getActivity(), "isIsNeedToActivated", true);
            //用于请求主页个人中心数据的接
            presenter = new UserInfoPresenterImpl(this, getActivity());
            presenter.loadUserInfo();
        }
    }
}
