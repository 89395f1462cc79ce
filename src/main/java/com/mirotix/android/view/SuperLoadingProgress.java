/*
 * Circular progress indicator that ends in a drawn check or cross. setProgress and the finish
 * methods write volatile fields from any thread. finish then posts to the UI thread, where
 * markRunnable raises markFraction from 0 to 1 over MARK_FRAMES frames. onDraw reads progress,
 * state and markFraction to draw a grey track, an arc coloured by state, and the partly drawn
 * mark.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形加载进度：进度0~100画成圆弧，结束时画出成功的对勾或失败的叉。
 * 所有方法都可以在非UI线程调用。
 */
public class SuperLoadingProgress extends View {
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAIL = 2;
    private static final int COLOR_PROGRESS = 0xFF00923F;
    private static final int COLOR_FAIL = 0xFFF44336;
    // 结束符号分多少帧画完
    private static final int MARK_FRAMES = 20;
    private static final int FRAME_DELAY = 16;

    private volatile int progress;
    private volatile int state = STATE_LOADING;
    // 结束符号已画出的比例 0~1
    private volatile float markFraction;
    private float density;
    private Paint bgPaint;
    private Paint paint;
    private RectF oval = new RectF();

    public SuperLoadingProgress(Context context) {
        this(context, null);
    }

    public SuperLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(4 * density);
        bgPaint.setColor(0xFFE6E6E6);
        // Copies bgPaint's stroke width; its colour is replaced on every draw.
        paint = new Paint(bgPaint);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Values are kept as given; the arc is drawn for 0..100. Setting progress starts a new run.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        state = STATE_LOADING;
        markFraction = 0;
        // postInvalidate rather than invalidate, since this may run off the UI thread.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void finishSuccess() {
        finish(STATE_SUCCESS);
    }

    public void finishFail() {
        finish(STATE_FAIL);
    }

    private void finish(int finishState) {
        progress = 100;
        state = finishState;
        // The reset runs on the UI thread. Removing markRunnable first stops an earlier animation,
        // so a second finish restarts from 0 instead of running two chains.
        post(new Runnable() {
            @Override
            public void run() {
                removeCallbacks(markRunnable);
                markFraction = 0;
                post(markRunnable);
            }
        });
    }

    private Runnable markRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps of 1/20: with 16ms delays the mark is complete after about 300ms.
            markFraction = Math.min(1, markFraction + 1f / MARK_FRAMES);
            invalidate();
            // The chain also ends when setProgress has put the view back into loading.
            if (markFraction < 1 && state != STATE_LOADING) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A full stroke width is subtracted, leaving a margin: a 100px box with an 8px stroke
        // gives radius 42.
        float radius = size / 2 - bgPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, bgPaint);

        paint.setColor(state == STATE_FAIL ? COLOR_FAIL : COLOR_PROGRESS);
        paint.setStyle(Paint.Style.STROKE);
        // Clamps to 0..100: 25 sweeps 90°, 150 a full circle, and -5 nothing.
        float sweep = 360f * Math.max(0, Math.min(progress, 100)) / 100;
        canvas.drawArc(oval, -90, sweep, false, paint);

        float r = radius / 2;
        if (state == STATE_SUCCESS) {
            // 对勾：先画短边，再画长边
            float x1 = cx - r, y1 = cy;
            float x2 = cx - r / 4, y2 = cy + r * 3 / 4;
            float x3 = cx + r, y3 = cy - r / 2;
            // The short edge takes the first third of markFraction and the long edge the rest: at
            // 0.5 the short edge is complete and the long edge is a quarter drawn.
            float first = Math.min(1, markFraction * 3);
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
            if (markFraction > 1f / 3) {
                float second = (markFraction - 1f / 3) * 3 / 2;
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
            }
        } else if (state == STATE_FAIL) {
            // 叉：两条线依次画出
            float first = Math.min(1, markFraction * 2);
            // The top-left to bottom-right line takes the first half of markFraction, and the
            // other diagonal the second half.
            canvas.drawLine(cx - r, cy - r, cx - r + 2 * r * first, cy - r + 2 * r * first, paint);
            if (markFraction > 0.5f) {
                float second = (markFraction - 0.5f) * 2;
                canvas.drawLine(cx + r, cy - r, cx + r - 2 * r * second, cy - r + 2 * r * second, paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running mark animation once the view leaves the window.
        removeCallbacks(markRunnable);
    }
}
