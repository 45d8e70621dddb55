/*
 * Shows the result of a submitted withdrawal from the intent extras: bank name with account
 * number, amount, commission and their sum. initData reads the four extras, parses amount and
 * commission as BigDecimal and fills every text view. The button only closes the screen.
 */
package cn.miririx.app.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;

import java.math.BigDecimal;

/**
 *提现申请结果显示界面
 */
public class WithdrawStatusActivity extends BaseActivity {
    private String bankName,bankNumber,amountText,commissionText;
    private TextView titleView,bankInfoView,accountView,commissionView,totalView;
    private Button completeButton;
    private BigDecimal amountValue,commissionValue,totalAmount;

    @Override
    protected void initViews() {
        titleView= (TextView) findViewById(R.id.tv_top_title);
        bankInfoView=(TextView)findViewById(R.id.tv_banknameandid);
        accountView=(TextView)findViewById(R.id.tv_withdraw_acount);
        commissionView=(TextView)findViewById(R.id.tv_commission);
        totalView=(TextView)findViewById(R.id.tv_amount_total);
        completeButton=(Button)findViewById(R.id.withdraw_complete);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_withdraw_status);
    }

    @Override
    protected void initData() {
        titleView.setText("提现");
        bankName=getIntent().getStringExtra("bankName");
        bankNumber=getIntent().getStringExtra("bankNumber");
        amountText=getIntent().getStringExtra("amount");
        // An extra the caller did not set comes back as null. The bank name and number then appear
        // as the text "null".
        commissionText=getIntent().getStringExtra("commission");

        // BigDecimal throws on a null or non-numeric extra, so initData needs both "amount" and
        // "commission". The parsed decimal is shown with the scale of its text: "100.10" stays "100.10".
        amountValue=new BigDecimal(amountText);
        commissionValue=new BigDecimal(commissionText);
        // The sum keeps the larger scale of the two values: "100.10" plus "0" gives 100.10.
        totalAmount=amountValue.add(commissionValue);
        bankInfoView.setText(bankName+"尾号"+bankNumber);
        accountView.setText(""+amountValue);
        commissionView.setText(""+commissionValue);
        totalView.setText(""+totalAmount);
    }
}
