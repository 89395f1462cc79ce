/*
 * Sync icon of two arrowed arcs that spin while loading. startLoading posts rotateRunnable, which
 * adds ROTATE_STEP degrees, redraws and reposts itself while isLoading holds. onLoadingComplete
 * clears the flag, removes the pending run and resets the angle. Detaching removes the run, and
 * reattaching while still loading starts it again.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 数据同步按钮：两段带箭头的圆弧，同步时不停旋转
 */
public class SynDataView extends View {
    /**
     * 8° per 16ms frame: 45 frames, roughly 0.72s, per turn.
     */
    private static final int ROTATE_STEP = 8;
    private static final int FRAME_DELAY = 16;

    private boolean isLoading;
    private float rotate;
    private float density;
    private Paint paint;
    private Path arrowPath = new Path();
    private RectF oval = new RectF();

    public SynDataView(Context context) {
        this(context, null);
    }

    public SynDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startLoading() {
        // A second chain would double the spin speed.
        if (isLoading) {
            return;
        }
        isLoading = true;
        post(rotateRunnable);
    }

    /**
     * Stops the rotation and turns the arrows back upright.
     */
    public void onLoadingComplete() {
        isLoading = false;
        removeCallbacks(rotateRunnable);
        rotate = 0;
        invalidate();
    }

    public boolean isLoading() {
        return isLoading;
    }

    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps rotate below 360 so it cannot grow without end.
            rotate = (rotate + ROTATE_STEP) % 360;
            invalidate();
            if (isLoading) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default 24dp content, for example 48px at density 2, plus padding; an exact size from
        // the parent still wins.
        int size = (int) (24 * density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Leaves 3dp inside the content box for the stroke and arrowheads: 48px content at density
        // 2 gives radius 18.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - 3 * density;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // save and restore keep the rotation from affecting anything drawn after this view.
        canvas.save();
        canvas.rotate(rotate, cx, cy);
        // 两段圆弧各占140度，末端画一个实心三角箭头
        for (int i = 0; i < 2; i++) {
            // Arcs run 20°–160° and 200°–340°, leaving 40° gaps, measured clockwise from three
            // o'clock.
            float start = 20 + i * 180;
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(oval, start, 140, false, paint);
            double end = Math.toRadians(start + 140);
            float ex = cx + (float) (radius * Math.cos(end));
            float ey = cy + (float) (radius * Math.sin(end));
            // 箭头沿圆的切线方向
            float tx = (float) -Math.sin(end);
            float ty = (float) Math.cos(end);
            float nx = (float) Math.cos(end);
            float ny = (float) Math.sin(end);
            float len = 4 * density;
            arrowPath.reset();
            arrowPath.moveTo(ex + tx * len, ey + ty * len);
            arrowPath.lineTo(ex + nx * len, ey + ny * len);
            arrowPath.lineTo(ex - nx * len, ey - ny * len);
            arrowPath.close();
            // Fill is used for the arrowhead; the next pass sets stroke again before drawing its
            // arc.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrowPath, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes spinning after reattachment, removing first so only one chain runs.
        if (isLoading) {
            removeCallbacks(rotateRunnable);
            post(rotateRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(rotateRunnable);
    }
}
