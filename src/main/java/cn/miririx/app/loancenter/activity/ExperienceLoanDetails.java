/*
 * Shows the details of one experience loan whose id arrives in the brid extra, and leads to its
 * confirm screen. initData requests the detail once through BorrowDetailPresenterImpl, which
 * answers through the ResultCallback methods. onDataLoaded fills each field from the first item of
 * the reply and uses the loan state to decide whether the button can be pressed. Pressing the
 * button forwards the same id, under the same brid key, to ExperienceLoanConfirm.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.entity.BorrowDetailEntity;
import cn.miririx.app.loancenter.presenter.BorrowDetailPresenter;
import cn.miririx.app.loancenter.presenter.impl.BorrowDetailPresenterImpl;
import cn.miririx.app.util.TextHelper;

import com.google.gson.Gson;

public class ExperienceLoanDetails extends BaseActivity implements ResultCallback{

    private TextView topTitleView;
    private TextView borrowTypeView;
    private TextView titleView;
    private TextView amountView;
    private TextView rateView;
    private TextView timeCountView;
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView amountLeftView;
    private TextView borrowerNameView;
    private TextView calculationTypeView;
    private TextView endBidDateView;
    private TextView descriptionView;
    private Button detailButton;
    private View loadingView;
    private LinearLayout noDataLayout;
    private BorrowDetailPresenter detailLoader;
    private RadioButton infoTab;
    private RadioButton bidRecordTab;
    private RadioButton repaymentTab;
    private String borrowId;
    /**
     * Last parsed reply; read only inside onDataLoaded.
     */
    private BorrowDetailEntity borrowDetail;

    @Override
    public void onRequestEnd() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded(String response) {
        borrowDetail = new Gson().fromJson(response, BorrowDetailEntity.class);
        // Fields are filled only when the reply parsed, succeeded and has at least one item;
        // otherwise the layout keeps its default texts.
        if (borrowDetail != null && borrowDetail.isSuccess()&&borrowDetail.getItems() != null && borrowDetail.getItems().size() > 0) {
            borrowTypeView.setText(borrowDetail.getItems().get(0).getBorrowTypeOther());
            titleView.setText(borrowDetail.getItems().get(0).getTitle());
            // The amount is shown with the ten-thousand-yuan unit appended, e.g. 5 becomes 5万元.
            String amountText = borrowDetail.getItems().get(0).getAmountW()+ "万元";
            amountView.setText(amountText);
            String rate = borrowDetail.getItems().get(0).getRate();
            // TextHelper.applySpans receives the unit, the value and the sizes 18 and 14; the term
            // on the next lines uses the same call with 月.
            rateView.setText(TextHelper.applySpans(this, "%", rate, 18, 14));
            String timeCount = borrowDetail.getItems().get(0).getTimeCount();
            timeCountView.setText(TextHelper.applySpans(this, "月", timeCount, 18, 14));
            // The completion percent arrives as text and is parsed as a double, then truncated for
            // the progress bar, e.g. 66.7 shows as 66; text that isn't a number makes parseDouble
            // throw NumberFormatException.
            double percent=Double.parseDouble(borrowDetail.getItems().get(0).getCompletePercent());
            progressBar.setProgress((int) percent);
            percentView.setText("已完成:"+borrowDetail.getItems().get(0).getCompletePercent()+"%");
            amountLeftView.setText("剩余:"+borrowDetail.getItems().get(0).getAmountLeft());
            borrowerNameView.setText(borrowDetail.getItems().get(0).getBorrowUserName());
            calculationTypeView.setText(borrowDetail.getItems().get(0).getCalculationType());
            endBidDateView.setText(borrowDetail.getItems().get(0).getEndBidDate());
            // Only the state text 招标中 keeps the button enabled; any other state shows the ended
            // label and disables it, so the confirm screen can't be opened.
            if(borrowDetail.getItems().get(0).getBorrowState().equals("招标中")){
                detailButton.setText("招标中");
                detailButton.setEnabled(true);
            }else{
                detailButton.setText("已结束");
                detailButton.setEnabled(false);
            }
            descriptionView.setText(borrowDetail.getItems().get(0).getDescription());
        }
    }

    @Override
    protected void initViews() {
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        borrowTypeView = (TextView) findViewById(R.id.tv_borrowTypeOther);
        titleView = (TextView) findViewById(R.id.tv_loan_title);
        amountView = (TextView) findViewById(R.id.tv_borrow_amount);
        rateView = (TextView) findViewById(R.id.tv_loan_rate);
        timeCountView = (TextView) findViewById(R.id.tv_timeCount);
        progressBar=(ProgressBar) findViewById(R.id.pb_loan);
        amountLeftView=(TextView) findViewById(R.id.tv_amountleft);
        percentView=(TextView) findViewById(R.id.tv_completePercent);
        borrowerNameView=(TextView) findViewById(R.id.tv_borrow_name);
        calculationTypeView=(TextView) findViewById(R.id.tv_calculationType);
        endBidDateView=(TextView) findViewById(R.id.tv_endBidDate);
        descriptionView=(TextView) findViewById(R.id.tv_borrow_description);
        infoTab=(RadioButton) findViewById(R.id.rb_borrow_info);
        bidRecordTab=(RadioButton) findViewById(R.id.rb_borrow_bidrecord);
        repaymentTab=(RadioButton) findViewById(R.id.rb_repayment_plan);
        detailButton=(Button) findViewById(R.id.btn_loan_detail);
        // The handler reads borrowId when clicked, so it sees the id that initData assigns after
        // initViews.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ExperienceLoanDetails.this,ExperienceLoanConfirm.class);
                intent.putExtra("brid",borrowId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_experienceloan_details);
    }

    @Override
    protected void initData() {
        borrowId=getIntent().getStringExtra("brid");
        topTitleView.setText("体验标详情");
        detailLoader = new BorrowDetailPresenterImpl(this);
        // Loads once when the screen is set up; unlike the confirm screen, nothing reloads it on
        // resume.
        detailLoader.loadBorrowDetail(borrowId,"http://www.p2p-lending.example/LunaP2pAppBorrowTiServlet");

    }

    @Override
    public void showNoData() {
        // Shows the empty layout; the loading view is hidden separately in onRequestEnd.
        noDataLayout.setVisibility(View.VISIBLE);
    }
}
