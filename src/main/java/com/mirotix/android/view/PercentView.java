/*
 * Draws a sleep ring split into deep, shallow and awake arcs sized by their share of the total.
 * setSleepPercent stores the three lengths and invalidates. onDraw fits a circle into the padded
 * content box and chains drawPart calls, each starting where the previous arc ended. When the
 * total is zero it draws a single grey ring instead.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 睡眠时长百分比：圆环按浅睡、深睡、清醒的时长比例分成三段
 */
public class PercentView extends View {
    private static final int COLOR_EMPTY = 0xFFE6E6E6;
    private static final int COLOR_SHALLOW = 0xFFA48BE8;
    private static final int COLOR_DEEP = 0xFF6A45D6;
    private static final int COLOR_AWAKE = 0xFFFFB74D;

    /**
     * Never negative after setSleepPercent; only their ratio to the sum matters, so seconds or
     * minutes both work.
     */
    private long shallow;
    private long deep;
    private long awake;
    private float strokeWidth;
    private Paint paint;
    private RectF oval = new RectF();

    public PercentView(Context context) {
        this(context, null);
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * The three lengths only need the same unit; negative values count as 0. With nothing to show
     * the ring is drawn grey.
     */
    public void setSleepPercent(long shallow, long deep, long awake) {
        this.shallow = Math.max(0, shallow);
        this.deep = Math.max(0, deep);
        this.awake = Math.max(0, awake);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pulls the stroke's centre line half a stroke inward so the ring's outer edge touches the
        // content box: a 100px box with a 16px stroke gives radius 42.
        float radius = size / 2 - strokeWidth / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        long total = shallow + deep + awake;
        if (total <= 0) {
            paint.setColor(COLOR_EMPTY);
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        // 从12点方向开始顺时针依次画深睡、浅睡、清醒
        float start = -90;
        // With deep 100, shallow 300 and awake 0 the total is 400: deep sweeps 90° from -90 to 0,
        // shallow 270° from 0 to 270, and the zero awake arc is skipped.
        start = drawPart(canvas, start, 360f * deep / total, COLOR_DEEP);
        start = drawPart(canvas, start, 360f * shallow / total, COLOR_SHALLOW);
        drawPart(canvas, start, 360f * awake / total, COLOR_AWAKE);
    }

    /**
     * Returns start plus sweep so the calls chain; a zero sweep draws nothing and leaves the angle
     * unchanged.
     */
    private float drawPart(Canvas canvas, float start, float sweep, int color) {
        if (sweep > 0) {
            paint.setColor(color);
            canvas.drawArc(oval, start, sweep, false, paint);
        }
        return start + sweep;
    }
}
