/*
 * Base for screens that host fragments, with the same background and unlock logic as BaseActivity
 * but without the init sequence or keyboard hiding. It reads and writes the same MyApplication
 * flag, so a screen of either base kind can set it on stop and the next one resumed clears it and
 * may show the unlock screen.
 */
package cn.miririx.app.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.miririx.app.MyApplication;
import cn.miririx.app.activity.UnlockGesturePasswordActivity;
import cn.miririx.app.util.PrivacyPrefs;

import java.util.List;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    private boolean gesturePasswordEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; subclasses do their own layout and view setup.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the preference check, so the unlock screen is started at most
        // once per return from background.
        if (MyApplication.getInstance().isInBackground()) {
            // 已经激活了APP退后台重启
            MyApplication.getInstance().setInBackground(false); // 关闭退后台开关

            gesturePasswordEnabled = PrivacyPrefs.getBoolean(this, "isgesturepw", false);
            if (gesturePasswordEnabled) {
                Log.e("BaseFragmentActivity", "开启锁屏");
                Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Compares package name with process importance, as in BaseActivity; a null process list
        // counts as not foreground and sets the flag.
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

}
