/*
 * Shows one loan listing. It reads the loan id from the launching intent and asks a
 * BorrowDetailPresenterImpl for the detail JSON on every resume, and the reply comes back through
 * the ResultCallback methods. onDataLoaded parses the reply with Gson, fills the header views from
 * the first item, sets the action button from the loan state and opens the first tab. Three tab
 * fragments share one container; switching hides all of them, then shows the chosen one or adds it
 * the first time. The action button sends the user to login, phone binding or the confirmation
 * screen, depending on stored preferences.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.fragment.BorrowBidRecordFragment;
import cn.miririx.app.loancenter.fragment.BorrowDetailFragment;
import cn.miririx.app.loancenter.fragment.RepaymentPlanFragment;
import cn.miririx.app.loancenter.model.entity.NewBorrowDetailEntity;
import cn.miririx.app.loancenter.presenter.BorrowDetailPresenter;
import cn.miririx.app.loancenter.presenter.impl.BorrowDetailPresenterImpl;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.RegPhoneActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.util.TextHelper;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

public class BorrowDetailActivity extends BaseActivity implements ResultCallback {
    private BorrowDetailFragment detailFragment;
    private BorrowBidRecordFragment bidRecordFragment;
    private RepaymentPlanFragment repaymentFragment;
    private RadioButton infoRadioButton;
    private RadioButton bidRecordRadioButton;
    private RadioButton repaymentRadioButton;
    private View loadingView;
    private LinearLayout noDataView;
    private TextView typeView;
    private TextView titleView;
    private TextView amountView;
    private TextView rateView;
    private TextView timeView;
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView leftAmountView;
    private TextView borrowerView;
    private TextView calculationView;
    private TextView endDateView;
    private BorrowDetailPresenter presenter;
    /**
     * Parsed reply from the latest load. It is replaced on each onDataLoaded call and handed to a
     * tab fragment only when that fragment is first created.
     */
    private NewBorrowDetailEntity borrowDetail;
    private Button actionButton;
    /**
     * Loan id from the "brid" intent extra. It is sent with each load and forwarded under the same
     * key to the confirmation screen.
     */
    private String borrowId;


    private TextView titleBarView;


    /**
     * 隐藏所有的Fragment
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each fragment is created only when its tab is first shown, so any of them may still be
        // null here.
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        if (bidRecordFragment != null) {
            transaction.hide(bidRecordFragment);
        }
        if (repaymentFragment != null) {
            transaction.hide(repaymentFragment);
        }
    }

    @Override
    public void onRequestEnd() {
        loadingView.setVisibility(View.GONE);
    }


    /**
     * 根据传入的index参数来设置选中的tab页
     *
     * @param index 每个tab页对应的下标 0:借款详情,1:投标记录,2:还款计划
     */
    public void showTab(int index) {
        // All three fragments are hidden in the same transaction before one is shown, so only the
        // chosen tab ends up visible. An index outside 0 to 2 leaves every tab hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // The first visit creates the fragment with the current borrowDetail as its
                // argument. Later visits only show it, so a fragment keeps the entity it was
                // created with even after a reload.
                if (detailFragment == null) {
                    detailFragment = new BorrowDetailFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("borrowdetail", borrowDetail);
                    detailFragment.setArguments(b);
                    transaction.add(R.id.fragment_container, detailFragment);
                } else {
                    transaction.show(detailFragment);
                }
                break;
            case 1:
                if (bidRecordFragment == null) {
                    bidRecordFragment = new BorrowBidRecordFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("borrowdetail", borrowDetail);
                    bidRecordFragment.setArguments(b);
                    transaction.add(R.id.fragment_container, bidRecordFragment);
                } else {
                    transaction.show(bidRecordFragment);
                }
                break;
            case 2:
                if (repaymentFragment == null) {
                    repaymentFragment = new RepaymentPlanFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("borrowdetail", borrowDetail);
                    repaymentFragment.setArguments(b);
                    transaction.add(R.id.fragment_container, repaymentFragment);
                } else {
                    transaction.show(repaymentFragment);
                }
                break;
            default:
                break;
        }
        // Lets the commit go through even when the activity state has already been saved, where
        // commit() would throw IllegalStateException. A change committed that way may be lost when
        // the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDataLoaded(String msg) {

        // Replaces the previous entity. Gson yields null for an empty reply, which the next check
        // absorbs.
        borrowDetail = new Gson().fromJson(msg, NewBorrowDetailEntity.class);
        if (borrowDetail != null) {
            // Only a successful reply with at least one item updates the screen. Otherwise the
            // views keep their previous contents and no tab is opened.
            if (borrowDetail.isSuccess()) {

                if (borrowDetail.getItems() != null) {
                    if (borrowDetail.getItems().size() > 0) {
                        // Only the first item is displayed; any further items are ignored.
                        typeView.setText(borrowDetail.getItems().get(0).getBorrowTypeOther());//借款类型
                        titleView.setText(borrowDetail.getItems().get(0).getTitle());//借款标题
                        String amount = borrowDetail.getItems().get(0).getAmountW() + "万元";
                        amountView.setText(amount);//总金额
                        String rate = borrowDetail.getItems().get(0).getRate();
                        rateView.setText(TextHelper.applySpans(this, "%", rate, 18f, 14f));//借款利率
                        String deadline = borrowDetail.getItems().get(0).getTimeCount();
                        timeView.setText(deadline);//借款期限
                        // The completion percent must be a numeric string. The cast truncates it:
                        // "45.8" draws 45 on the bar, while the label below reads 45.8%.
                        double percent = Double.parseDouble(borrowDetail.getItems().get(0).getCompletePercent());
                        progressBar.setProgress((int) percent);//投标进度
                        percentView.setText("已完成:" + borrowDetail.getItems().get(0).getCompletePercent() + "%");//百分比
                        leftAmountView.setText("剩余:" + borrowDetail.getItems().get(0).getAmountLeft());//剩余额度
                        borrowerView.setText(borrowDetail.getItems().get(0).getBorrowUserName());//借款人
                        calculationView.setText(borrowDetail.getItems().get(0).getCalculationType());//还款方式
                        endDateView.setText(borrowDetail.getItems().get(0).getEndBidDate());//结束投标时间


                        // States are compared as exact strings, so getBorrowState must not be
                        // null. Every listed state except the last disables the button and shows
                        // the state as its text. An unlisted state leaves the button as it was.
                        if (borrowDetail.getItems().get(0).getBorrowState().equals("流标")) {
                            actionButton.setText("流标");
                            actionButton.setEnabled(false);
                        } else if (borrowDetail.getItems().get(0).getBorrowState().equals("满标")) {
                            actionButton.setText("满标");
                            actionButton.setEnabled(false);
                        } else if (borrowDetail.getItems().get(0).getBorrowState().equals("还款中")) {
                            actionButton.setText("还款中");
                            actionButton.setEnabled(false);
                        } else if (borrowDetail.getItems().get(0).getBorrowState().equals("已还清")) {
                            actionButton.setText("已还清");
                            actionButton.setEnabled(false);
                        } else if (borrowDetail.getItems().get(0).getBorrowState().equals("逾期")) {
                            actionButton.setText("逾期");
                            actionButton.setEnabled(false);
                        } else if (borrowDetail.getItems().get(0).getBorrowState().equals("招标中")) {
                            actionButton.setEnabled(true);
                            actionButton.setText("投标");
                        }
                        // Each successful load, including the reload on every resume, switches the
                        // container back to the first tab.
                        showTab(0);
                    }
                }

            }
        }

    }

    @Override
    protected void initViews() {
        // The loading view is made visible only here, so reloads after the first resume run
        // without it. onRequestEnd hides it.
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataView = (LinearLayout) findViewById(R.id.no_data);

        titleBarView = (TextView) findViewById(R.id.tv_top_title);

        typeView = (TextView) findViewById(R.id.tv_borrowTypeOther);
        titleView = (TextView) findViewById(R.id.tv_loan_title);
        amountView = (TextView) findViewById(R.id.tv_borrow_amount);
        rateView = (TextView) findViewById(R.id.tv_loan_rate);
        timeView = (TextView) findViewById(R.id.tv_timeCount);
        progressBar = (ProgressBar) findViewById(R.id.pb_loan);
        leftAmountView = (TextView) findViewById(R.id.tv_amountleft);
        percentView = (TextView) findViewById(R.id.tv_completePercent);
        borrowerView = (TextView) findViewById(R.id.tv_borrow_name);
        calculationView = (TextView) findViewById(R.id.tv_calculationType);
        endDateView = (TextView) findViewById(R.id.tv_endBidDate);

        infoRadioButton = (RadioButton) findViewById(R.id.rb_borrow_info);
        bidRecordRadioButton = (RadioButton) findViewById(R.id.rb_borrow_bidrecord);
        repaymentRadioButton = (RadioButton) findViewById(R.id.rb_repayment_plan);

        actionButton = (Button) findViewById(R.id.btn_loan_detail);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored username or password sends the user to the login screen first.
                String username = PrivacyPrefs.getString(BorrowDetailActivity.this, "username");
                String password = PrivacyPrefs.getString(BorrowDetailActivity.this, "password");
                // The activation flag defaults to true, so a user with no stored flag is sent to
                // phone binding rather than to the confirmation screen.
                boolean isIsNeedToActivated = PrivacyPrefs.getBoolean(BorrowDetailActivity.this, "isIsNeedToActivated", true);
                if ((username.equalsIgnoreCase("")) || (password.equalsIgnoreCase(""))) {
                    ToastUtils.show(BorrowDetailActivity.this, "请先登陆再进行操作", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(BorrowDetailActivity.this, LoginActivity.class);
                    BorrowDetailActivity.this.startActivity(intent);
                } else {
                    if (isIsNeedToActivated) {
                        ToastUtils.show(BorrowDetailActivity.this, "请先绑定手机号再进行操作", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(BorrowDetailActivity.this, RegPhoneActivity.class);
                        BorrowDetailActivity.this.startActivity(intent);
                    } else {
                        // Only a logged-in, activated user reaches this branch. The confirmation
                        // screen receives the loan id under the same "brid" key that this activity
                        // reads.
                        Intent intent = new Intent(BorrowDetailActivity.this, LoanConfirmActivity.class);
                        intent.putExtra("brid", borrowId);
                        BorrowDetailActivity.this.startActivity(intent);

                    }
                }


            }
        });
        // The three radio buttons map to tab indices 0, 1 and 2 in showTab.
        infoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        bidRecordRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        repaymentRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_borrowdetail);
    }

    @Override
    protected void initData() {
        // Reads the loan id and sets the title. titleBarView must already have been bound by
        // initViews.
        Intent intent = getIntent();
        borrowId = intent.getStringExtra("brid");
        Log.e("bridfasdfasdfa", borrowId);
        titleBarView.setText("借款详情");

    }

    @Override
    public void showNoData() {
        // Called when the presenter reports a failed request. Nothing in this class hides the view
        // again.
        noDataView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so the detail is fetched again each time the
        // screen comes back to the foreground, for example on returning from the confirmation
        // screen.
        presenter = new BorrowDetailPresenterImpl(this);
        presenter.loadBorrowDetail(borrowId, "http://www.p2p.example/LunaP2pAppBorrowServlet?");
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Deliberately saves no instance state.
    }
}
