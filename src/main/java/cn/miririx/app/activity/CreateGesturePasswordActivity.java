/*
 * Lets the user set a gesture password by drawing it twice. The first acceptable drawing is held
 * in firstPattern. A matching second drawing is saved through the app's GesturePatternStore, the
 * "isgesturepw" flag is set, and the screen closes. A mismatch drops the first drawing, so the
 * user starts over.
 */
package cn.miririx.app.activity;

import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.GestureLockView;
import cn.miririx.app.widget.ToastUtils;

/**
 * 设置手势密码：绘制两次，一致则保存
 */
public class CreateGesturePasswordActivity extends BaseActivity {

    private TextView titleText;
    private TextView hintText;
    private GestureLockView lockView;
    /**
     * Null until a first drawing of at least 4 points is accepted, and reset to null on a
     * mismatch.
     */
    private String firstPattern;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_create_gesture_password);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        hintText = (TextView) findViewById(R.id.tv_gesture_hint);
        lockView = (GestureLockView) findViewById(R.id.glv_gesture);
    }

    @Override
    protected void initData() {
        titleText.setText("设置手势密码");
        hintText.setText("请绘制手势密码");
        lockView.setOnPatternListener(new GestureLockView.OnPatternListener() {
            @Override
            public void onPatternDone(String pattern) {
                // The view is cleared before any branch runs, so each new stroke starts from an
                // empty grid.
                lockView.clearPattern();
                // Each point adds one digit, so "012" (3 points) is rejected here and firstPattern
                // is left as it was.
                if (pattern.length() < 4) {
                    showHint("至少连接4个点，请重新绘制");
                } else if (firstPattern == null) {
                    firstPattern = pattern;
                    hintText.setText("请再次绘制手势密码");
                } else if (firstPattern.equals(pattern)) {
                    MyApplication.getInstance().getGesturePatternStore().savePattern(pattern);
                    PrivacyPrefs.putBoolean(CreateGesturePasswordActivity.this, "isgesturepw", true);
                    ToastUtils.show(CreateGesturePasswordActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    firstPattern = null;
                    showHint("两次绘制不一致，请重新绘制");
                }
            }
        });
    }

    private void showHint(String msg) {
        hintText.setText(msg);
        ToastUtils.show(CreateGesturePasswordActivity.this, msg, Toast.LENGTH_SHORT);
    }
}
