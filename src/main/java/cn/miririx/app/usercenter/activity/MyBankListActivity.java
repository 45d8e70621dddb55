/*
 * Lists the user's bank cards. Each onResume creates a UserBankCardPresenterImpl and asks it to
 * load the cards. The presenter calls back through the LoadView methods, and onDataLoaded parses
 * the JSON reply into BankListResult. The screen then shows the list, the empty-state layout, a
 * login redirect, or the server's error text. Tapping the add-card row opens BindCardActivity, and
 * the reload on return brings in any new card.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BankListAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.usercenter.presenter.UserBankCardPresenterImpl;
import cn.miririx.app.usercenter.contract.UserBankCardPresenter;
import cn.miririx.app.usercenter.model.entity.BankListResult;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

public class MyBankListActivity extends BaseActivity implements LoadView {

    private TextView titleText;
    private LinearLayout emptyLayout;
    private LinearLayout addCardLayout;
    private ListView bankListView;
    private BankListAdapter adapter;
    private UserBankCardPresenter presenter;

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onDataLoaded(String result) {

        // Logs only the length of the reply. The call on result means the method expects a
        // non-null string.
        Log.e("listbank", result.length() + "");
        BankListResult bankList = new Gson().fromJson(result, BankListResult.class);
        if (bankList != null) {
            if (bankList.isSuccess()) {
                if (bankList.getItems() != null && bankList.getItems().size() > 0) {
                    bankListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // A new adapter is built on every load instead of updating the old one,
                    // because the presenter is also created again on each resume.
                    adapter = new BankListAdapter(this, bankList.getItems());
                    bankListView.setAdapter(adapter);

                } else {
                    bankListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed reply with an empty errorlog shows nothing. The code noLogin leads to
                // LoginActivity, and any other code is shown to the user as the raw text.
                if (!TextUtils.isEmpty(bankList.getErrorlog())) {
                    if (bankList.getErrorlog().equals("noLogin")) {
                        ToastUtils.show(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, bankList.getErrorlog(), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        emptyLayout= (LinearLayout) findViewById(R.id.ll_empty_bankcard);
        addCardLayout= (LinearLayout) findViewById(R.id.ll_add_bankcard);
        bankListView = (ListView) findViewById(R.id.lv_bank);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bank_list);
    }

    @Override
    protected void initData() {
        titleText.setText("我的银行卡");
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyBankListActivity.this,BindCardActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so the list reloads each time the user
        // returns, for example from BindCardActivity.
        presenter = new UserBankCardPresenterImpl(this);
        presenter.loadBankCards();
    }
}
