/*
 * Draws a rounded horizontal bar that fills from the left, with an optional marker bitmap standing
 * on the bar at the end of the fill. setProgress animates curProgress from its current value to
 * the target, clamped to 0..max, and redraws on each animation frame. onDraw turns curProgress and
 * max into the right edge of the fill. The marker's size sets both the measured height and how far
 * the bar is inset at each end.
 */
package com.mirotix.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带动画的横向进度条：进度从左向右增长，标记图片跟随进度的末端
 */
public class AnimProgressBar extends View {
    private static final int ANIM_DURATION = 1000;

    private int max = 100;
    // 当前画出的进度，动画过程中逐渐接近 progress
    private float curProgress;
    /**
     * Optional marker. When it is null, the bar uses the full content width and the view is only
     * as tall as the bar.
     */
    private Bitmap bitmapBuffer1;
    private float barHeight;
    private Paint bgPaint;
    private Paint progressPaint;
    private RectF rect = new RectF();
    private ValueAnimator animator;

    public AnimProgressBar(Context context) {
        this(context, null);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0xFFE6E6E6);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(0xFF67B82B);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置跟随进度末端的标记图片，画在进度条上方
     */
    public void setBitmapBuffer1(Bitmap bitmap) {
        bitmapBuffer1 = bitmap;
        // The measured height includes the bitmap's height, so a new bitmap needs a new measure as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Moves to the new value over one second. Values are clamped to 0..max when drawn.
     */
    public void setProgress(int progress) {
        // The running animation is cancelled so that two listeners never write curProgress at
        // once. The new animation starts from wherever the old one had reached.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(curProgress, Math.max(0, Math.min(progress, max)));
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int markHeight = bitmapBuffer1 == null ? 0 : bitmapBuffer1.getHeight();
        int height = (int) (markHeight + barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the marker's width is kept free at each end, so a marker centred on x stays fully
        // inside the view at 0 and at max.
        float half = bitmapBuffer1 == null ? 0 : bitmapBuffer1.getWidth() / 2f;
        float left = getPaddingLeft() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom();
        float top = bottom - barHeight;
        float radius = barHeight / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Example: with 200 px between left and right, max 100 and curProgress 50, x is left +
        // 100. A max of 0 or less leaves x at left instead of dividing by it.
        float x = max <= 0 ? left : left + (right - left) * curProgress / max;
        // At zero progress no fill is drawn, so an empty rounded rect is never painted.
        if (x > left) {
            rect.set(left, top, x, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        if (bitmapBuffer1 != null) {
            canvas.drawBitmap(bitmapBuffer1, x - half, top - bitmapBuffer1.getHeight(), null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
