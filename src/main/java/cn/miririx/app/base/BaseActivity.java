/*
 * Abstract base activity that runs a fixed setup order in onCreate: first the subclass's layout,
 * then the input method manager, back button, status bar color, subclass views and subclass data.
 * It also shares a "went to background" flag on MyApplication with BaseFragmentActivity. onStop
 * sets the flag once no process of this package is at foreground importance. The next onResume of
 * any such screen clears the flag, and if the stored gesture-password preference is on, it opens
 * the unlock screen. A touch-down that no view consumes hides the soft keyboard for the focused
 * view.
 */
package cn.miririx.app.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.activity.UnlockGesturePasswordActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.util.StatusBarUtil;

import java.util.List;

/**
 * 为一个Activity提供通用非常使用的功能，因此创建本类
 *
 * 1. 为左上角的后退按钮添加功能
 * 2. 为onTouchEvent添加输入法的自动隐藏功能
 * 3. 本类的子类不用再重新实现initXXX方法，因为父类已经调用。
 */

public abstract class BaseActivity extends AppCompatActivity {

    private Button backButton;

    private InputMethodManager mInputMethodManager;

    /**
     * Must set the content view, because initBackButton runs right after and looks up btn_back in
     * it.
     */
    protected abstract void initLayout();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * The default looks up btn_back and casts it to Button, so a layout without a Button of that
     * id fails here unless the subclass overrides this method.
     */
    protected void initBackButton() {
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initStatusBar() {
        int color = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.setStatusBarColor(this, color, 0.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes first so that every findViewById in the later init steps has a view
        // tree to search.
        this.initLayout();

        // Fetched once here and reused by onTouchEvent for every touch-down.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        this.initBackButton();
        this.initStatusBar();
        this.initViews();
        this.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is true only after an onStop that found the app out of the foreground, so
        // normal moves between screens skip this block.
        if (MyApplication.getInstance().isInBackground()) {
            // 已经激活了APP退后台重启
            MyApplication.getInstance().setInBackground(false); // 关闭退后台开关

            // Read fresh on each return from background, so a change to the setting takes effect
            // at the next return; a missing key counts as off.
            gesturePasswordEnabled = PrivacyPrefs.getBoolean(this, "isgesturepw", false);
            if (gesturePasswordEnabled) {
                Log.e("BaseActivity", "开启锁屏");
                Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
                startActivity(intent);
            }

        }
    }


    private boolean gesturePasswordEnabled;

    @Override
    protected void onStop() {
        super.onStop();

        // While the app moves between its own screens, its process stays at foreground importance,
        // so only leaving the app sets the flag.
        if (!isAppInForeground()) {
            // 应用已退到后台
            MyApplication.getInstance().setInBackground(true);
        }
    }

    /**
     * 判断App是否在前台运行
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // Returns true on the first process whose name equals the package name and whose
        // importance is exactly IMPORTANCE_FOREGROUND; a null or empty list gives false.
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.processName.equals(packageName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    return true;
                }
            }
        }
        return false;
    }

    // 为上下文添加自动隐藏输入法功能
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled; moves and ups pass straight to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still forwarded, so hiding the keyboard does not consume it.
        return super.onTouchEvent(event);
    }

}
