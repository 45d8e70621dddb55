/*
 * Fetches the user's referral link each time the screen resumes, shows it, and lets the user copy
 * it to the clipboard. referrerUrl is the state shared between the fetch callback, which sets it,
 * and the copy button, which reads it, so copying does nothing until a successful reply has
 * arrived. A reply whose error is noLogin opens LoginActivity.
 */
package cn.miririx.app.usercenter.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.model.entity.ReferrerEntity;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的邀请页面
 */
public class InvatedActivity extends BaseActivity {
    private TextView titleText;//标题
    private View loadingView;//加载数据
    private LinearLayout noDataView;//空数据界面
    private TextView linkText;//邀请链接
    private Button copyButton;//复制链接

    /**
     * Null until a successful reply arrives.
     */
    private String referrerUrl;
    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        //加载
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        noDataView = (LinearLayout) findViewById(R.id.no_data);
        linkText = (TextView) findViewById(R.id.tv_invated_link);
        copyButton = (Button) findViewById(R.id.btn_copy_link);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invated);
    }

    @Override
    protected void initData() {
        titleText.setText("我的邀请");
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no link yet, the tap is ignored without any message.
                if (!TextUtils.isEmpty(referrerUrl)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(referrerUrl);
                    ToastUtils.show(InvatedActivity.this,"复制成功",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs in onResume, coming back from LoginActivity sends a new request.
        loadReferrer();
    }

    private void loadReferrer() {
        OkHttpUtils.get()
                .url("http://www.lending.example/LunaP2pAppReferrerServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.show(InvatedActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        Log.e("response", response);
                        // The loading view is hidden before the empty check, so an empty body
                        // still ends the spinner.
                        loadingView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        ReferrerEntity data = new Gson().fromJson(response, ReferrerEntity.class);
                        // On success the link is stored and shown; on noLogin the login screen
                        // opens; any other error is dropped without a message.
                        if (data.isSuccess()) {
                            referrerUrl = data.getReferrerUrl();
                            linkText.setText(referrerUrl);
                        } else if ("noLogin".equals(data.getError())) {
                            Intent intent = new Intent(InvatedActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }
}
