/*
 * Confirms an investment in an experience loan: it reads the loan id from the brid extra, fetches
 * the available experience amount on each resume, and submits a bid of that amount when the button
 * is pressed. LoanMessagePresenterImpl answers through the ResultCallback methods onDataLoaded,
 * onRequestEnd and showNoData. LoanConfirmPresenterImpl reports the bid result through onInput.
 * experienceAmount is the state the two steps share: onDataLoaded sets it and onClick sends it.
 * The dialog, loading and network-failure methods are callbacks the presenters can invoke around
 * their requests.
 */
package cn.miririx.app.loancenter.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.entity.TiLoanMessageEntity;
import cn.miririx.app.loancenter.presenter.LoanConfirmPresenter;
import cn.miririx.app.loancenter.presenter.LoanMessagePresenter;
import cn.miririx.app.loancenter.presenter.impl.LoanConfirmPresenterImpl;
import cn.miririx.app.loancenter.presenter.impl.LoanMessagePresenterImpl;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

import me.drakeet.materialdialog.MaterialDialog;

public class ExperienceLoanConfirm extends BaseActivity implements View.OnClickListener,ResultCallback,InputCallback {

    private TextView topTitleView;
    private View loadingView;
    private LinearLayout noDataLayout;
    private LoadingDialog loadingDialog;
    private LoanMessagePresenter bidInfoLoader;
    private LoanConfirmPresenter bidSubmitter;
    private TextView amountView;
    private TextView availableAmountView;
    private TextView shouldLoanAmountView;
    private Button confirmButton;
    /**
     * The button's own background drawable, captured in initViews so it can be put back after a
     * zero amount replaced it with a flat grey colour.
     */
    private Drawable confirmBackground;
    private String borrowId;
    private String experienceAmount;
    private MaterialDialog resultDialog;

    @Override
    public void onRequestEnd() {
        // Hides the inline loading view that initViews made visible.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded(String response) {
        Log.e("我这这儿呢",response);
        TiLoanMessageEntity messageItem = new Gson().fromJson(response, TiLoanMessageEntity.class);
        // Only a successful reply with at least one item updates the screen; any other reply
        // leaves the previous amounts and button state.
        if (messageItem != null && messageItem.isSuccess() && messageItem.getItems() != null && messageItem.getItems().size() > 0) {
            // The first item's amount fills all three amount fields and is kept for the bid
            // submitted in onClick.
            experienceAmount = messageItem.getItems().get(0).getExperienceAmount();
            amountView.setText(experienceAmount);
            availableAmountView.setText(experienceAmount);
            shouldLoanAmountView.setText(experienceAmount);
            // This is a string comparison against the exact text 0.00. That text disables the
            // button and paints it grey; any other value restores its label, enabled state and
            // saved background, which matters because onResume can reload after an earlier zero.
            if (experienceAmount.equals("0.00")){
                confirmButton.setText("可用金额不足");
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundColor(Color.parseColor("#E4E4E4"));
            }else {
                confirmButton.setText("确认投资");
                confirmButton.setEnabled(true);
                confirmButton.setBackground(confirmBackground);
            }

        }
    }

    @Override
    protected void initViews() {
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.msg_load_ing));
        amountView=(TextView) findViewById(R.id.tv_loan_amount);
        availableAmountView=(TextView) findViewById(R.id.tv_loan_availableAmount);
        shouldLoanAmountView=(TextView) findViewById(R.id.tv_should_loan_amount);
        confirmButton=(Button) findViewById(R.id.btn_loan_confirm);
        confirmBackground = confirmButton.getBackground();
    }

    @Override
    public void onInput(String input) {
        Log.e("投标确认",input);
        // On success a dialog is shown whose button dismisses it and finishes this screen; an
        // unsuccessful reply shows a toast, and a null parse result does nothing.
        Status data=new Gson().fromJson(input,Status.class);
        if(data != null) {
            if(data.isSuccess()){
                resultDialog = new MaterialDialog(this)
                        .setTitle("提示")
                        .setMessage("恭喜您.投标成功")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resultDialog.dismiss();
                                finish();
                            }
                        });
                resultDialog.show();
            }else{
                ToastUtils.show(this,"投标失败",Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_loan_ti_confirm);
    }

    @Override
    protected void initData() {
        topTitleView.setText("投标");
        // The loan id passed by ExperienceLoanDetails; it is used both for the amount request and
        // for the bid.
        borrowId=getIntent().getStringExtra("brid");
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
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
        ToastUtils.show(this, "请检查网络...", Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loan_confirm:
                // A new submit presenter per click; it receives the loan id, the stored experience
                // amount and an empty third argument.
                bidSubmitter = new LoanConfirmPresenterImpl(this);
                bidSubmitter.loadLoanConfirm(borrowId,experienceAmount,"","https://www.p2p-lending.example/LunaP2pAppBiddingTiServlet");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amount is reloaded on every resume rather than once in initData, so returning to
        // this screen shows a fresh balance and button state.
        bidInfoLoader=new LoanMessagePresenterImpl(this,this);
        bidInfoLoader.loadLoanMessage(borrowId,"http://www.p2p-lending.example/LunaP2pAppBidTiServlet");
    }

}
