/*
 * Shows a dark rounded box with a spinning 270-degree white arc and an optional message, and can
 * end itself after a timeout. startLoading makes the view visible, schedules the timeout if one is
 * set, and starts a rotate runnable that reposts itself. onLoadingComplete hides the view and
 * removes both runnables. The timeout runnable ends loading through onLoadingComplete and only
 * then calls the listener.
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
 * 加载中提示：半透明圆角框里一个转动的圆弧和提示文字；可设置超时，超时后自动结束并通知监听器
 */
public class LoadingView extends View {
    // 圆弧每帧转动的角度
    private static final int ROTATE_STEP = 10;
    /**
     * Delay between rotation frames in milliseconds. At 10 degrees per 16 ms, one turn takes 36
     * frames, about 576 ms.
     */
    private static final int FRAME_DELAY = 16;

    private String message = "";
    private float rotate;
    /**
     * Read by the rotate runnable to decide whether to post its next frame.
     */
    private boolean isLoading;
    private long timeCount;
    private TimeOutListener timeOutListener;

    private float density;
    private Paint bgPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private RectF rect = new RectF();

    public interface TimeOutListener {
        void onFinish();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0x99000000);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(0xFFFFFFFF);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // 开始加载前不显示
        setVisibility(GONE);
    }

    /**
     * 设置超时时间（毫秒）和超时监听；每次 startLoading 都重新计时
     */
    public void setTimeCount(long timeCount, TimeOutListener listener) {
        // A timeCount of 0 or less schedules no timeout. Only startLoading reads these values, so
        // a change does not move a timeout that is already pending.
        this.timeCount = timeCount;
        this.timeOutListener = listener;
    }

    public void startLoading() {
        startLoading("");
    }

    public void startLoading(String message) {
        this.message = message == null ? "" : message;
        isLoading = true;
        setVisibility(VISIBLE);
        // Pending callbacks are removed first, so repeated calls to startLoading leave one timeout
        // and one rotation chain, not two.
        removeCallbacks(timeOutRunnable);
        if (timeCount > 0) {
            postDelayed(timeOutRunnable, timeCount);
        }
        removeCallbacks(rotateRunnable);
        post(rotateRunnable);
        // The measured width depends on the message, so a new message needs a new measure.
        requestLayout();
        invalidate();
    }

    /**
     * Hides the view and cancels the timeout, so the listener is not told after this.
     */
    public void onLoadingComplete() {
        isLoading = false;
        removeCallbacks(timeOutRunnable);
        removeCallbacks(rotateRunnable);
        setVisibility(GONE);
    }

    private Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            onLoadingComplete();
            if (timeOutListener != null) {
                timeOutListener.onFinish();
            }
        }
    };

    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            rotate = (rotate + ROTATE_STEP) % 360;
            invalidate();
            if (isLoading) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The box is at least 100 dp wide and grows to fit the text with 16 dp on each side.
        float boxWidth = Math.max(100 * density, textPaint.measureText(message) + 32 * density);
        int width = (int) boxWidth + getPaddingLeft() + getPaddingRight();
        int height = (int) (100 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        boolean hasText = message.length() > 0;
        // Uses the same box size as onMeasure, capped to the view's actual size.
        float boxWidth = Math.min(getWidth(), Math.max(100 * density, textPaint.measureText(message) + 32 * density));
        float boxHeight = Math.min(getHeight(), 100 * density);
        rect.set(cx - boxWidth / 2, cy - boxHeight / 2, cx + boxWidth / 2, cy + boxHeight / 2);
        canvas.drawRoundRect(rect, 8 * density, 8 * density, bgPaint);

        // 有文字时圆弧上移，文字在下方
        float radius = 16 * density;
        float arcY = hasText ? cy - 12 * density : cy;
        rect.set(cx - radius, arcY - radius, cx + radius, arcY + radius);
        canvas.drawArc(rect, rotate, 270, false, arcPaint);
        if (hasText) {
            // The text is centred on cx, and its baseline sits 24 dp below the bottom of the arc.
            canvas.drawText(message, cx, arcY + radius + 24 * density, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes both runnables so that no frame or timeout runs after the view leaves the
        // window.
        removeCallbacks(timeOutRunnable);
        removeCallbacks(rotateRunnable);
    }
}
