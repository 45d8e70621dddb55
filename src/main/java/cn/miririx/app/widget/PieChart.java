/*
 * Draws one filled wedge per value inside the largest square that fits the padded area, starting
 * at the top and going clockwise.
 */
package cn.miririx.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼图: 每个数值一块扇形, 角度与数值成正比, 颜色依次取 colors ("#RRGGBB")。
 */
public class PieChart extends View {

    /**
     * 调用方以空实现传入, 不声明方法。
     */
    public interface OnSliceClickListener {
    }

    /**
     * Empty until setData is called, so nothing is drawn before then.
     */
    private float[] values = new float[0];
    private String[] colors;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] values, String[] colors, OnSliceClickListener listener) {
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        // Example: a 400x300 view with no padding gives size 300, left 50 and top 0, which centres
        // the square horizontally.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        // -90 degrees is twelve o'clock and Canvas sweeps clockwise, so values {1, 3} give a
        // 90-degree wedge followed by a 270-degree one.
        float startAngle = -90;
        for (int i = 0; i < values.length; i++) {
            float sweepAngle = 360 * values[i] / sum;
            // colors needs at least as many entries as values, each in a format Color.parseColor
            // accepts.
            paint.setColor(Color.parseColor(colors[i]));
            canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
            startAngle += sweepAngle;
        }
    }
}
