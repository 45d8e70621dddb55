package cn.miririx.app.util;

import android.content.Context;

/**
 * dp 与 px 换算, 按屏幕密度。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
