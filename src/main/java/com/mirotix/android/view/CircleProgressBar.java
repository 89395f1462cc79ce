/*
 * Draws a grey full ring with a green arc over it, proportional to progress/max, starting at
 * twelve o'clock and running clockwise. Both setters store their value and call startAnim.
 * startAnim animates sweepAngle from what is on screen to getTargetAngle and redraws on each
 * frame. onDraw only reads sweepAngle, so a change to max alone also animates.
 */
package com.mirotix.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从12点方向顺时针画出进度，进度变化时有动画
 */
public class CircleProgressBar extends View {
    private static final int ANIM_DURATION = 800;

    private long max = 100;
    private long progress;
    // 当前画出的角度，动画过程中逐渐接近目标角度
    private float sweepAngle;
    private float strokeWidth;
    private Paint bgPaint;
    private Paint progressPaint;
    private RectF oval = new RectF();
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(0xFFE6E6E6);
        progressPaint = new Paint(bgPaint);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF67B82B);
    }

    public void setMax(long max) {
        this.max = max;
        startAnim();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        startAnim();
    }

    /**
     * A max of 0 or less, or progress at or above max, gives a full ring.
     */
    private float getTargetAngle() {
        if (progress <= 0) {
            return 0;
        }
        if (max <= 0 || progress >= max) {
            return 360;
        }
        // Example: progress 25 with max 100 gives 90 degrees, a quarter ring.
        return 360f * progress / max;
    }

    private void startAnim() {
        // The running animation is cancelled and the new one begins at the current sweepAngle.
        // Calling setMax and then setProgress therefore ends at the angle for both values.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(sweepAngle, getTargetAngle());
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The ring fits the smaller padded side, and subtracting half the stroke keeps the stroke
        // inside that square.
        float radius = size / 2 - strokeWidth / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        if (sweepAngle > 0) {
            // In Canvas angles, 0 is three o'clock and angles grow clockwise, so -90 is twelve
            // o'clock.
            canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops animation frames from invalidating a view that is no longer attached.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
