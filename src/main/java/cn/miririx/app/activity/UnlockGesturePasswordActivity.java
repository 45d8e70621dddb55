/*
 * Checks a drawn gesture against the stored one and, on success, acts on the "check" extra.
 * "splash" opens MainActivity, "cancel" deletes the stored pattern and clears the "isgesturepw"
 * flag, and "update" opens CreateGesturePasswordActivity. Every success closes this screen. With
 * no extra, or with "splash", the screen keeps the user from getting back into the app.
 */
package cn.miririx.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.GestureLockView;
import cn.miririx.app.widget.ToastUtils;

/**
 * 验证手势密码
 * check: "splash" 启动时解锁，"cancel" 关闭手势密码，"update" 修改手势密码，无 从后台返回时解锁
 */
public class UnlockGesturePasswordActivity extends BaseActivity {

    private TextView titleText;
    private TextView hintText;
    private GestureLockView lockView;
    private String check;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_unlock_gesture_password);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        hintText = (TextView) findViewById(R.id.tv_gesture_hint);
        lockView = (GestureLockView) findViewById(R.id.glv_gesture);
    }

    @Override
    protected void initData() {
        // Null when the extra is absent, which isLock treats as the return-from-background case.
        check = getIntent().getStringExtra("check");
        if (isLock()) {
            // In lock mode the back button is hidden, so drawing the right pattern is the only way
            // forward inside the app.
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
        titleText.setText("验证手势密码");
        hintText.setText("请绘制手势密码");
        lockView.setOnPatternListener(new GestureLockView.OnPatternListener() {
            @Override
            public void onPatternDone(String pattern) {
                lockView.clearPattern();
                // A wrong pattern only updates the hint and shows a toast; the screen stays open
                // for another try. This check is also false when no pattern has been stored.
                if (!MyApplication.getInstance().getGesturePatternStore().checkPattern(pattern)) {
                    hintText.setText("手势密码错误");
                    ToastUtils.show(UnlockGesturePasswordActivity.this, "手势密码错误", Toast.LENGTH_SHORT);
                    return;
                }
                if ("splash".equals(check)) {
                    startActivity(new Intent(UnlockGesturePasswordActivity.this, MainActivity.class));
                } else if ("cancel".equals(check)) {
                    MyApplication.getInstance().getGesturePatternStore().clearPattern();
                    PrivacyPrefs.putBoolean(UnlockGesturePasswordActivity.this, "isgesturepw", false);
                } else if ("update".equals(check)) {
                    startActivity(new Intent(UnlockGesturePasswordActivity.this, CreateGesturePasswordActivity.class));
                }
                finish();
            }
        });
    }

    /** 启动或从后台返回时的解锁：未解锁不能回到应用 */
    private boolean isLock() {
        return check == null || "splash".equals(check);
    }

    @Override
    public void onBackPressed() {
        if (isLock()) {
            // Instead of finishing, the whole task moves to the background, so the app stays
            // covered until it is unlocked.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
