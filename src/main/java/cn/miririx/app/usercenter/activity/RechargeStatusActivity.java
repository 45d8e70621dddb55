/*
 * Shows the outcome of a recharge from intent extras. status picks the success or failure title,
 * image and text, and the outcome is recorded with TCAgent.onEvent together with the amount. The
 * confirm button only closes the screen.
 */
package cn.miririx.app.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class RechargeStatusActivity extends BaseActivity {
    private TextView titleText;
    private TextView tipsText;
    private ImageView statusImage;
    private Button confirmButton;
    private boolean success;
    private String amount;
    private String errorLog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge_status);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        tipsText = (TextView) findViewById(R.id.tv_recharge_tips);
        statusImage = (ImageView) findViewById(R.id.iv_return_status);
        confirmButton = (Button) findViewById(R.id.btn_redeem);
    }

    @Override
    protected void initData() {
        // A missing extra reads as false, so the failure layout is the default.
        success = getIntent().getBooleanExtra("status", false);

        amount = getIntent().getStringExtra("rechargeAmount");

        // The amount goes into the event map for both outcomes. RechargeCenterActivity only puts
        // rechargeAmount on success, so after a failure the value is null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("充值金额", amount);
        if (success) {
            TCAgent.onEvent(this, "充值金额", "充值成功",map);
            titleText.setText("充值成功");
            statusImage.setImageResource(R.drawable.iv_return_success);
            tipsText.setText("你已成功充值" + amount + "元");
        } else {
            TCAgent.onEvent(this, "充值金额", "充值失败",map);
            titleText.setText("充值失败");
            errorLog = getIntent().getStringExtra("errorlog");
            statusImage.setImageResource(R.drawable.iv_return_fail);
            // The failure text is the raw errorlog passed by the caller, and it may be null.
            tipsText.setText(errorLog);
        }


        confirmButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
