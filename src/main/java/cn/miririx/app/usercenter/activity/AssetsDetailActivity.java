/*
 * Asset breakdown screen. It takes the total, available, latest-receipt and frozen amounts as
 * strings from the intent. It turns the last three into shares of the total, rounded down to two
 * decimals, and draws them on a PieChart with the remainder as a fourth slice. The recharge and
 * withdraw buttons open their screens only when the "isLockedBank" preference is true. That
 * preference is read once in initViews, so a card bound while this screen is open is not seen
 * until the screen is created again.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.widget.PieChart;
import cn.miririx.app.widget.ToastUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 资产详情
 */
public class AssetsDetailActivity extends BaseActivity {
    private PieChart pieChart;
    private String totalAmount;
    private String availableAmount;
    private String latestReceipt;
    private String frozenAmount;
    private float availablePercent;
    private float receiptPercent;
    private float frozenPercent;
    private double totalValue;
    private double availableValue;
    private double receiptValue;
    private double frozenValue;
    private TextView totalAmountView;
    private TextView availablePercentView;
    private TextView availableAmountView;
    private TextView receiptPercentView;
    private TextView latestReceiptView;
    private TextView frozenPercentView;
    private TextView frozenAmountView;
    private Button rechargeButton;
    private Button withdrawButton;
    private TextView titleView;
    private boolean isIdentity;
    private boolean isLockedBank;

    @Override
    protected void initViews() {
        isIdentity = PrivacyPrefs.getBoolean(AssetsDetailActivity.this, "isIdentity", false);
        isLockedBank = PrivacyPrefs.getBoolean(AssetsDetailActivity.this, "isLockedBank", false);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        pieChart = (PieChart) findViewById(R.id.parbar_view);
        totalAmountView = (TextView) findViewById(R.id.tv_assets_accountTotalAmount);
        availablePercentView = (TextView) findViewById(R.id.tv_percentage_availableAmount);
        availableAmountView = (TextView) findViewById(R.id.tv_assets_availableAmount);
        receiptPercentView = (TextView) findViewById(R.id.tv_percentage_latestReceipt);
        latestReceiptView = (TextView) findViewById(R.id.tv_assets_latestReceipt);
        frozenPercentView = (TextView) findViewById(R.id.tv_percentage_frozenAmount);
        frozenAmountView = (TextView) findViewById(R.id.tv_assets_frozenAmount);
        rechargeButton = (Button) findViewById(R.id.btn_online_recharge);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge depends only on the bank flag and passes the available amount through
                // unchanged, even when that amount is empty.
                if (isLockedBank) {
                    Intent intent = new Intent(AssetsDetailActivity.this, ActivityRecharge.class);
                    intent.putExtra("availableAmount", availableAmount);
                    startActivity(intent);
                } else {
                    ToastUtils.show(AssetsDetailActivity.this, "请绑定银行再进行充值操作", Toast.LENGTH_SHORT);
                }

            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdraw also needs a non-empty available amount. Without one, the click does
                // nothing and shows no message.
                if (!TextUtils.isEmpty(availableAmount)) {
                    if (isLockedBank) {
                        Intent intent = new Intent(AssetsDetailActivity.this, WithdrawActivity.class);
                        intent.putExtra("availableAmount", availableAmount);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(AssetsDetailActivity.this, "请绑定银行再进行提现操作", Toast.LENGTH_SHORT);
                    }

                }

            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_assets_detail);
    }

    @Override
    protected void initData() {
        titleView.setText("资产详情");
        // All four extras must be present, because each value has replace called on it below.
        totalAmount = getIntent().getStringExtra("accountTotalAmount");
        availableAmount = getIntent().getStringExtra("availableAmount");
        latestReceipt = getIntent().getStringExtra("latestReceipt");
        frozenAmount = getIntent().getStringExtra("frozenAmount");
        // Locale.ROOT fixes "." as the decimal separator and the grouping size of 0 stops
        // separators from being inserted, so Float.parseFloat can read the formatted text back.
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setGroupingSize(0);
        // FLOOR truncates each share. For example, 2 of 3 gives 0.6666…, which is formatted as
        // "0.66" and so about 66 percent rather than 67.
        df.setRoundingMode(RoundingMode.FLOOR);
        // Commas are removed so that text such as "1,234.50" parses as 1234.5.
        totalValue = Double.parseDouble(totalAmount.replace(",", ""));
        availableValue = Double.parseDouble(availableAmount.replace(",", ""));
        receiptValue = Double.parseDouble(latestReceipt.replace(",", ""));
        frozenValue = Double.parseDouble(frozenAmount.replace(",", ""));
        double availableShare = availableValue / totalValue;
        double receiptShare = receiptValue / totalValue;
        double frozenShare = frozenValue / totalValue;
        String availableShareText = df.format(availableShare);
        String receiptShareText = df.format(receiptShare);
        String frozenShareText = df.format(frozenShare);
        Log.e("sAvailableAmount", availableShareText);
        Log.e("sLatestReceipt", receiptShareText);
        Log.e("sFrozenAmount", frozenShareText);
        availablePercent = Float.parseFloat(availableShareText) * 100;
        receiptPercent = Float.parseFloat(receiptShareText) * 100;
        frozenPercent = Float.parseFloat(frozenShareText) * 100;
        // The fourth slice is whatever is left after the three truncated percentages. For example,
        // shares of 0.5, 0.25 and 0.2 give 50, 25 and 20, leaving 5 for this slice. It also
        // absorbs the loss from rounding down.
        float cashPercent = (100 - availablePercent - receiptPercent - frozenPercent);
        // The empty-account case is matched by exact "0.00" strings on three of the amounts, so
        // other spellings of zero take the normal branch. The shares above have already been
        // computed either way.
        if (totalAmount.equals("0.00") && availableAmount.equals("0.00") && latestReceipt.equals("0.00")) {
            // A single full slice draws an empty ring, and the labels show fixed zero percentages
            // instead of the computed values.
            float[] values = new float[]{100f};
            String[] colors = new String[]{"#FEDECC"};
            pieChart.setData(values, colors, new PieChart.OnSliceClickListener() {
            });

            availablePercentView.setText("0.0" + "%");
            receiptPercentView.setText("0.0" + "%");
            frozenPercentView.setText("0.0" + "%");
        } else {
            // The slice order is available, receipt, remainder, frozen, while only the three named
            // percentages get labels.
            float[] values = new float[]{availablePercent, receiptPercent, cashPercent, frozenPercent};
            String[] colors = new String[]{"#6ECDA6", "#FC7230", "#E3CC89", "#FEDECC", "#DEDEDE"};
            pieChart.setData(values, colors, new PieChart.OnSliceClickListener() {
            });
            availablePercentView.setText(availablePercent + "%");
            receiptPercentView.setText(receiptPercent + "%");
            frozenPercentView.setText(frozenPercent + "%");
        }

        // The total is shown exactly as received, commas included. The other amounts get the yuan
        // suffix.
        totalAmountView.setText(totalAmount);

        availableAmountView.setText(availableAmount + "元");
        latestReceiptView.setText(latestReceipt + "元");
        frozenAmountView.setText(frozenAmount + "元");

    }

}
