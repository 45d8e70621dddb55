/*
 * show and showToast are interchangeable: both delegate to makeText, which builds the platform
 * Toast and shows it at once.
 */
package cn.miririx.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 纯文本 Toast; 三个方法都会直接显示。
 */
public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        makeText(context, text, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        makeText(context, text, duration);
    }

    /**
     * 显示并返回该 Toast。
     */
    public static Toast makeText(Context context, String text, int duration) {
        // The returned Toast is already on screen; keeping it lets a caller cancel it.
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
