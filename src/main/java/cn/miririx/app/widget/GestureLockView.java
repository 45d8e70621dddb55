/*
 * Lays out nine points in a square grid sized by the view's shorter side and records a stroke as
 * the string of point indices, in the order they were touched. Touch events grow the pattern.
 * onDraw paints the selected points, the lines between them and a trailing line to the finger.
 * Lifting the finger hands a non-empty pattern to the listener.
 */
package cn.miririx.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.miririx.app.R;

/**
 * 3x3 手势密码九宫格，绘制完成后以点的序号串（如 "0125"）回调
 */
public class GestureLockView extends View {

    public interface OnPatternListener {
        void onPatternDone(String pattern);
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each character is a digit from 0 to 8 and appears at most once, because hitPoint skips
     * points already present.
     */
    private String pattern = "";
    private float touchX;
    private float touchY;
    private boolean drawing;
    private OnPatternListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern = "";
        invalidate();
    }

    private float cell() {
        // Example: a 300x300 view gives cells of 100, so point 4 sits at (150, 150), its circle
        // has radius 16.7 and its hit radius is 33.3.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float pointX(int i) {
        return (i % 3 + 0.5f) * cell();
    }

    private float pointY(int i) {
        return (i / 3 + 0.5f) * cell();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int selectedColor = getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(String.valueOf(i)) ? selectedColor : Color.LTGRAY);
            canvas.drawCircle(pointX(i), pointY(i), cell() / 6, paint);
        }
        paint.setColor(selectedColor);
        for (int i = 1; i < pattern.length(); i++) {
            // Subtracting '0' turns each digit back into its point index.
            int from = pattern.charAt(i - 1) - '0';
            int to = pattern.charAt(i) - '0';
            canvas.drawLine(pointX(from), pointY(from), pointX(to), pointY(to), paint);
        }
        if (drawing && pattern.length() > 0) {
            int last = pattern.charAt(pattern.length() - 1) - '0';
            canvas.drawLine(pointX(last), pointY(last), touchX, touchY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards any previous pattern, even if clearPattern was not called.
                pattern = "";
                drawing = true;
                hitPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                hitPoint();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (pattern.length() > 0 && listener != null) {
                    listener.onPatternDone(pattern);
                }
                break;
        }
        invalidate();
        return true;
    }

    private void hitPoint() {
        for (int i = 0; i < 9; i++) {
            if (!pattern.contains(String.valueOf(i))
                    && Math.hypot(touchX - pointX(i), touchY - pointY(i)) < cell() / 3) {
                pattern += i;
            }
        }
    }
}
