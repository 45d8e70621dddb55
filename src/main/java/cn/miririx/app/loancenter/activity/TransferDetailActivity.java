/*
 * Shows the details of one debt transfer, identified by the "eid" intent extra, and forwards that
 * id to the purchase confirmation screen. initData starts a single load through the detail
 * presenter. onDataLoaded parses the JSON and fills the text views, adding a unit suffix to the
 * amount, rate and days. The load is started only in initData, so the details are not refreshed
 * when returning from the confirmation screen.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.entity.TransferDetailEntity;
import cn.miririx.app.loancenter.presenter.TransferDetailPresenter;
import cn.miririx.app.loancenter.presenter.impl.TransferDetailPresenterImpl;
import cn.miririx.app.util.TextHelper;

import com.google.gson.Gson;

public class TransferDetailActivity extends BaseActivity implements ResultCallback {

    private TextView titleText;
    private TextView amountText,transferTitleText;
    private TextView profitRateText;
    private TextView daysText;
    private TextView priceText;
    private TextView profitNoteText;
    private TextView endExpireText;
    private TextView usernameText;
    private TextView dateFullText;
    private TextView expireDateText;
    private TextView describeText;
    private TextView borrowTitleText;
    private TextView borrowAmountText;
    private TextView borrowTimeText;
    private TextView interestTypeText;

    private Button commitButton;
    private View loadingView;
    private LinearLayout noDataLayout;

    private TransferDetailPresenter detailPresenter;


    private String entityId;

    /**
     * Hides the loading view that initViews made visible.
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
     * The raw response is logged at error level. A null entity or an unsuccessful result leaves
     * every view unfilled and shows no message.
     */
    @Override
    public void onDataLoaded(String jsonStr) {
        Log.e("债权转让", jsonStr);
        Gson transferGson = new Gson();
        TransferDetailEntity transferDetail = transferGson.fromJson(jsonStr, TransferDetailEntity.class);
        if(transferDetail!=null) {
            if (transferDetail.isSuccess()) {
                // The borrow title fills both the header and the borrow-title field further down.
                transferTitleText.setText(transferDetail.getBorrowTitle());
                String amountString = transferDetail.getTransferAmountD()+"元";
                // The unit given to applySpans is the same text just appended, so for an amount of
                // "1000" the string is "1000元"; the rate and days below follow the same pattern
                // with "%" and "天".
                amountText.setText(TextHelper.applySpans(this, "元", amountString, 20 , 14));
                String profitRateString = transferDetail.getProfitRateDNoPercentSign()+"%";
                profitRateText.setText(TextHelper.applySpans(this, "%", profitRateString, 20, 14));
                String daysString = transferDetail.getDaysNote()+"天";
                daysText.setText(TextHelper.applySpans(this, "天", daysString, 20 , 14));
                priceText.setText("今日价格"+transferDetail.getPrice());
                profitNoteText.setText("购买收益" + transferDetail.getProfitNote());
                endExpireText.setText(transferDetail.getEndExpireDate());
                usernameText.setText(transferDetail.getUsernameMask());
                dateFullText.setText(transferDetail.getDateFull());
                expireDateText.setText(transferDetail.getExpireDate());
                describeText.setText(transferDetail.getTransferDescribe());
                borrowTitleText.setText(transferDetail.getBorrowTitle());
                borrowAmountText.setText(transferDetail.getBorrowAmount());
                borrowTimeText.setText(transferDetail.getBorrowTimeCount());
                interestTypeText.setText(transferDetail.getInterestType());
            }
        }
    }

    /**
     * The loading view is shown as soon as the views are found and stays visible until
     * onRequestEnd.
     */
    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        transferTitleText = (TextView) findViewById(R.id.tv_transfer_title);
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        amountText = (TextView) findViewById(R.id.tv_transferAmountD);
        profitRateText = (TextView) findViewById(R.id.tv_profitRateDNoPercentSign);
        daysText = (TextView) findViewById(R.id.tv_daysNote);
        priceText = (TextView) findViewById(R.id.tv_price);
        profitNoteText = (TextView) findViewById(R.id.tv_profitNote);
        endExpireText = (TextView) findViewById(R.id.tv_endExpireDate);
        usernameText = (TextView) findViewById(R.id.tv_usernameMask);
        dateFullText = (TextView) findViewById(R.id.tv_transferdetail_datefull);
        expireDateText = (TextView) findViewById(R.id.tv_transferdetail_expireDate);
        describeText = (TextView) findViewById(R.id.tv_transferDescribe);
        borrowTitleText = (TextView) findViewById(R.id.tv_borrowTitle);
        borrowAmountText = (TextView) findViewById(R.id.tv_borrowAmount);
        borrowTimeText = (TextView) findViewById(R.id.tv_borrowTimeCount);
        interestTypeText = (TextView) findViewById(R.id.tv_interestType);
        commitButton = (Button) findViewById(R.id.btn_transfer_commit);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_transferdetail);
    }

    /**
     * The title and id are set before the load starts, because the request uses entityId.
     */
    @Override
    protected void initData() {
        titleText.setText("债权详情");
        entityId = getIntent().getStringExtra("eid");
        // Passes the same "eid" on, so the confirmation screen loads the same transfer.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commitIntent = new Intent(TransferDetailActivity.this, TransferConfirmActivity.class);
                commitIntent.putExtra("eid",entityId);
                startActivity(commitIntent);
            }
        });
        detailPresenter = new TransferDetailPresenterImpl(this);
        detailPresenter.loadTransferDetail(entityId);
    }

}
