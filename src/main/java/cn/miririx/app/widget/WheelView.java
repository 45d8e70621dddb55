/*
 * Keeps items padded with offset blank strings on each side, one fixed-height TextView per entry,
 * and measures itself to exactly 2*offset+1 rows. Scroll changes recolour the rows. A finger lift
 * starts polling, and once scrolling stops the wheel snaps to a row and reports it.
 */
package cn.miririx.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.miririx.app.R;
import cn.miririx.app.util.DensityUtil;

/**
 * 竖直滚轮选择器: 上下各留 offset 个空行, 显示 2*offset+1 行, 中间一行高亮。
 * 停止滚动后对齐到最近的一行, 并回调所选行的下标(含上方空行)和文字。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    /**
     * Must be set before setItems and before layout, since both the padding rows and the measured
     * height use it.
     */
    private int offset;
    private int itemHeight;
    private int initialY;
    private Runnable scrollerTask;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = DensityUtil.dip2px(context, 40);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // 松手后每 50ms 检查一次, 滚动停下时对齐到最近的一行
        scrollerTask = new Runnable() {
            @Override
            public void run() {
                // The position is sampled every 50 ms; two equal samples in a row mean scrolling
                // has stopped.
                if (initialY != getScrollY()) {
                    initialY = getScrollY();
                    postDelayed(scrollerTask, 50);
                    return;
                }
                // Example with offset 1 and 80 px rows: scrollY 130 gives 1 with remainder 50,
                // which is over 40, so position becomes 2 and the wheel snaps to 160.
                int position = initialY / itemHeight;
                if (initialY % itemHeight > itemHeight / 2) {
                    position++;
                }
                select(position);
            }
        };
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setText(item);
            views.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshItems();
        requestLayout();
    }

    /**
     * 选中第 position 项(不含空行); 布局完成后滚动过去并回调监听器。
     */
    public void setSeletion(final int position) {
        // Posted so that it runs after layout, when the content has a measured height to scroll
        // within.
        post(new Runnable() {
            @Override
            public void run() {
                select(position);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void select(int position) {
        // selectedIndex counts the top blanks, so with offset 1 and position 2 the listener gets
        // index 3 and items.get(3), the third real item.
        int selectedIndex = position + offset;
        smoothScrollTo(0, position * itemHeight);
        refreshItems();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshItems() {
        // Adding half a row rounds scrollY to the nearest row, then offset moves to the middle
        // slot; scrollY 160 with 80 px rows and offset 1 highlights row 3.
        int center = (getScrollY() + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView textView = (TextView) views.getChildAt(i);
            textView.setTextColor(i == center ? getResources().getColor(R.color.colorPrimary) : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced regardless of the parent's spec: 80 px rows with offset 1 make the
        // view 240 px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItems();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polling starts only on finger lift; a fling keeps moving, and the task reschedules
            // itself until the motion stops.
            initialY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
