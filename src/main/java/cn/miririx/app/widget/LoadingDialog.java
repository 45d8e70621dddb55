/*
 * Builds its content in code: a spinner and a message side by side with 16dp padding and no title
 * bar. Because it cannot be cancelled, the caller has to dismiss it.
 */
package cn.miririx.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.miririx.app.util.DensityUtil;

/**
 * 加载中对话框: 转圈加提示文字, 不可取消。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // At density 2.0, 16dp becomes (int)(32 + 0.5) = 32 px.
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(false);
    }
}
