/*
 * Makes the status bar see-through from KitKat on and places views of status-bar height at the top
 * of the window's decor view. setTranslucentStatus lets content draw under the bar and pulls the
 * first content child up by that height, then lays a black overlay with the given alpha over it.
 * setStatusBarColor does the same without the shift and also adds a view in the given color. Both
 * views are found by id before being created, so repeated calls reuse them and only update color,
 * alpha and visibility; below KitKat every call does nothing.
 */
package cn.miririx.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.miririx.app.R;

public class StatusBarUtil {

    /**
     * Dim level chosen by platform: 0.2 on Lollipop and above, 0.3 below.
     */
    private static float defaultAlpha = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0.2f : 0.3f;

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's own status_bar_height dimension by name; if it is not found the
        // height stays 0 and the views added below get no height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void setTranslucentStatus(Activity activity, @FloatRange(from = 0, to = 1) float alpha) {
        setTranslucentStatus(activity.getWindow(), alpha);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, @FloatRange(from = 0, to = 1) float alpha) {
        setStatusBarColor(activity.getWindow(), statusColor, alpha);
    }

    private static void setTranslucentView(ViewGroup container, @FloatRange(from = 0, to = 1) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View view = container.findViewById(R.id.translucent_view);
            if (view == null) {
                view = new View(container.getContext());
                view.setId(R.id.translucent_view);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(container.getContext())
                );
                container.addView(view, params);
            }
            // Alpha becomes the alpha channel of black, truncated: 0.2 gives 51 and 0.3 gives 76
            // out of 255.
            view.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }

    private static void showStatusBarView(ViewGroup container, @ColorInt int statusColor, boolean visible) {
        addStatusBarView(container, statusColor, visible, false);
    }

    private static void addStatusBarView(ViewGroup container, @ColorInt int statusColor, boolean visible, boolean atTop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = container.findViewById(R.id.statusbar_view);
            if (statusBarView == null) {
                statusBarView = new View(container.getContext());
                statusBarView.setId(R.id.statusbar_view);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(container.getContext())
                );
                // Index 0 puts the view first among the container's children, so it draws under
                // the later ones; otherwise it is appended and draws on top. Placement is chosen
                // only on creation, and later calls just recolor it and set its visibility.
                if (atTop) {
                    container.addView(statusBarView, 0, params);
                } else {
                    container.addView(statusBarView, params);
                }
            }
            statusBarView.setBackgroundColor(statusColor);
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 使状态栏透明,内容区上移状态栏高度
     */
    public static void setTranslucentStatus(Window window, @FloatRange(from = 0, to = 1) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.x开始把状态栏颜色设置为透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN lets the layout extend under the bar and LAYOUT_STABLE keeps
                // the insets fixed when bars hide; OR-ing keeps the flags already set.
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            ViewGroup mContentView = (ViewGroup) window.getDecorView();

            //获取 contentview
            View mContentChild = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            final int statusBarHeight = getStatusBarHeight(window.getContext());
            if (mContentChild != null) {
                // The cast relies on the content container giving its children FrameLayout params.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentChild.getLayoutParams();
                //让第一个 content child view 适配系统窗口
                ViewCompat.setFitsSystemWindows(mContentChild, true);
                //上移状态栏高度
                lp.topMargin = -statusBarHeight;
                // Setting the params back requests a new layout, so that for a 72-pixel bar the
                // -72 margin takes effect.
                mContentChild.setLayoutParams(lp);
            }
            //透明布局
            setTranslucentView(mContentView, alpha);
        }
    }

    public static void setStatusBarColor(Window window, @ColorInt int statusColor, @FloatRange(from = 0, to = 1) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //LOLLIPOP开始,把状态栏颜色设置为透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // Both views go into the decor view with the color view first, so on the first call
            // the dim overlay is appended after it and drawn over the color.
            ViewGroup mContentView = (ViewGroup) window.getDecorView();

            //获取 contentview
            View mContentChild = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            if (mContentChild != null) {
                //让第一个 content child view 适配系统窗口
                ViewCompat.setFitsSystemWindows(mContentChild, true);
            }

            //状态栏颜色
            showStatusBarView(mContentView, statusColor, true);
            //透明布局
            setTranslucentView(mContentView, alpha);
        }
    }

}
