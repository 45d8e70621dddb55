/*
 * Turns a list of strings into one single-line, end-ellipsised TextView child each and lets
 * ViewFlipper cycle through them with slide-up animations.
 */
package cn.miririx.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直滚动的公告栏: 每 3 秒从下往上换一条。
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // With RELATIVE_TO_PARENT, 1→0 brings the new line up from one full height below, and 0→-1
        // pushes the old line out above. Each slide takes 500 ms of the 3000 ms interval.
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setTextList(List<String> texts) {
        // Stopping and removing first lets repeated calls replace the old lines instead of adding
        // to them.
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single line stays still, and an empty list shows nothing.
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
