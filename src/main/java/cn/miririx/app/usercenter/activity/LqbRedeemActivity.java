/*
 * Screen for moving money out of the Lqb balance. Each onResume fetches the current withdrawable
 * amount and shows it as the hint of the amount field. Tapping the redeem button checks that the
 * field is not empty and asks for confirmation. Only after the user confirms does requestRedeem
 * send the amount and turn the reply into a success dialog, a toast, or a jump to LoginActivity.
 * Both requests are plain GETs that carry the same user-agent header. The dialog field is shared
 * between the confirmation dialog and the success dialog.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.model.entity.LingQianBaoAmount;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;

public class LqbRedeemActivity extends BaseActivity {

    private TextView titleText;
    private EditText redeemAmountEdit;
    private TextView fundAmountText;
    private Button redeemButton;
    private View loadingView;
    private LinearLayout noDataLayout;

    /**
     * Trimmed field text captured when the redeem button is tapped. The confirm button later sends
     * this captured value, not the field's current text.
     */
    private String redeemAmount;
    private LoadingDialog loadingDialog;
    private LingQianBaoAmount amount;
    /**
     * Holds whichever dialog is showing. The button listeners read this field when they are
     * clicked, so each one dismisses the dialog that is current at that moment.
     */
    private MaterialDialog dialog;

    /**
     * Sends the amount exactly as typed, with no number parsing on this side. The server's
     * errorlog decides whether the amount is accepted.
     */
    private void requestRedeem(String redeemAmount) {

        OkHttpUtils
                .get()
                .url("https://www.lender.example/LunaP2pAppCurrentWithdrawAmountServlet")
                .addParams("redeemAmount", redeemAmount)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    public void handleResponse(String response) {
                        Log.e("response", response);
                        // The loading dialog is closed before parsing, so it goes away on every
                        // reply, including one that Gson turns into null.
                        loadingDialog.dismiss();
                        Status status = new Gson().fromJson(response, Status.class);
                        if (status != null) {
                            if (status.isSuccess()) {
                                // Replaces the confirmation dialog in the shared field. That
                                // dialog was already dismissed before the request was sent, so its
                                // OK button now dismisses this dialog and then finishes the
                                // activity.
                                dialog = new MaterialDialog(LqbRedeemActivity.this)
                                        .setTitle("提示")
                                        .setMessage("恭喜您.零钱宝赎回成功")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                dialog.show();

                            } else {
                                if ("redeemAmountError".equals(status.getErrorlog())) {
                                    ToastUtils.show(LqbRedeemActivity.this, "赎回金额错误", Toast.LENGTH_SHORT);
                                } else if ("noLogin".equals(status.getErrorlog())) {
                                    Intent intent = new Intent(LqbRedeemActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(LqbRedeemActivity.this, "零钱宝购买失败", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dismiss();
                        ToastUtils.show(LqbRedeemActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                });
    }

    /**
     * Fetches the withdrawable amount. Only the first entry of items is used. The reply is stored
     * in amount, and its fundAmount goes into the hint. For example, a fundAmount of 500 puts
     * (500) into the hint text.
     */
    private void loadWithdrawAmount() {

        OkHttpUtils
                .get()
                .url("http://www.lender.example/LunaP2pAppCurrentWithdrawServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(LqbRedeemActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                        loadingView.setVisibility(View.GONE);

                    }

                    public void handleResponse(String response) {
                        Log.e("response", response);
                        // The loading view is hidden on success and on error, so it never stays
                        // visible after a reply.
                        loadingView.setVisibility(View.GONE);

                        // An empty body, a failed reply, or an empty items list leaves the hint as
                        // it was.
                        if (!TextUtils.isEmpty(response)) {
                            amount = new Gson().fromJson(response, LingQianBaoAmount.class);
                            if (amount != null && amount.isSuccess()) {
                                if (amount.getItems() != null && amount.getItems().size() > 0) {
                                    redeemAmountEdit.setHint("本次最多可转出("+amount.getItems().get(0).getFundAmount()+")元");
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);

                    }
                });
    }


    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        loadingView = findViewById(R.id.loading);
        // Visible from the moment the views are bound until loadWithdrawAmount gets a reply.
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.msg_load_ing));
        fundAmountText = (TextView) findViewById(R.id.tv_fundAmount);
        redeemAmountEdit = (EditText) findViewById(R.id.et_redeem_amount);
        redeemButton = (Button) findViewById(R.id.btn_redeem);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_lqb_redeem);
    }

    @Override
    protected void initData() {
        titleText.setText("转出到余额");
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemAmount = redeemAmountEdit.getText().toString().trim();
                if (InputValidator.hasEmptyText(redeemAmountEdit)) {
                    ToastUtils.show(LqbRedeemActivity.this, "请输入转出金额", Toast.LENGTH_SHORT);
                } else {

                    dialog = new MaterialDialog(LqbRedeemActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要赎回吗?")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定转出", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirmation dialog closes and the loading dialog opens
                                    // before the request starts. requestRedeem's callbacks close
                                    // the loading dialog again.
                                    dialog.dismiss();
                                    loadingDialog.show();
                                    requestRedeem(redeemAmount);

                                }
                            });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so the hint is refreshed each time the
        // screen comes back.
        loadWithdrawAmount();
    }
}
