/*
 * Forwards the activity, color and alpha unchanged to StatusBarUtil.setStatusBarColor.
 */
package cn.miririx.app.util;

import android.app.Activity;

/**
 * 沉浸式状态栏: 用给定颜色给状态栏着色。
 */
public class ImmersiveStyleUtil {

    public static void iOSImmersiveStyle(Activity activity, int color, float alpha) {
        StatusBarUtil.setStatusBarColor(activity, color, alpha);
    }
}
