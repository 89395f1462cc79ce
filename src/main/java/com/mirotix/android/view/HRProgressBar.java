/*
 * Draws a fixed five-colour bar scaled to 0–200 beats per minute, one colour per range in BOUNDS,
 * with an optional marker bitmap pointing at the current rate. setProgress stores the rate and
 * redraws without animation. onDraw maps rates to x positions with a single pixels-per-beat unit.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 心率进度条：按心率区间分色的横条，标记图片指在当前心率的位置
 */
public class HRProgressBar extends View {
    // 横条的范围 0~200 次/分
    private static final int MAX_RATE = 200;
    // 区间分界与 getHRState 一致：偏低、正常、偏高、运动、异常
    private static final int[] BOUNDS = {0, 60, 100, 120, 160, MAX_RATE};
    /**
     * There is one colour per span between consecutive BOUNDS entries, so COLORS must stay one
     * entry shorter than BOUNDS.
     */
    private static final int[] COLORS = {0xFF4FC3F7, 0xFF67B82B, 0xFFFFC107, 0xFFFF9800, 0xFFF44336};

    private int progress;
    private Bitmap bitmapBuffer1;
    private float barHeight;
    private Paint barPaint;
    private RectF rect = new RectF();

    public HRProgressBar(Context context) {
        this(context, null);
    }

    public HRProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置指示当前心率的标记图片，画在横条上方
     */
    public void setBitmapBuffer1(Bitmap bitmap) {
        bitmapBuffer1 = bitmap;
        // The measured height includes the bitmap, so layout must run again.
        requestLayout();
        invalidate();
    }

    /**
     * 0 or less hides the marker; values above 200 point at the right end.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int markHeight = bitmapBuffer1 == null ? 0 : bitmapBuffer1.getHeight();
        // The height is the marker stacked above the bar, plus padding.
        int height = (int) (markHeight + barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 横条两端各留出半个标记的宽度，标记在两端时也能完整显示
        float half = bitmapBuffer1 == null ? 0 : bitmapBuffer1.getWidth() / 2f;
        float left = getPaddingLeft() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom();
        float top = bottom - barHeight;
        // Example: 400 px between left and right gives 2 px per beat, so the 60–100 band spans 120
        // to 200 px from left.
        float unit = (right - left) / MAX_RATE;
        for (int i = 0; i < COLORS.length; i++) {
            barPaint.setColor(COLORS[i]);
            rect.set(left + BOUNDS[i] * unit, top, left + BOUNDS[i + 1] * unit, bottom);
            canvas.drawRect(rect, barPaint);
        }
        if (bitmapBuffer1 != null && progress > 0) {
            // At that width, a rate of 80 puts the marker's centre at left + 160. The bitmap's
            // bottom edge sits on the bar's top.
            float x = left + Math.min(progress, MAX_RATE) * unit;
            canvas.drawBitmap(bitmapBuffer1, x - half, top - bitmapBuffer1.getHeight(), null);
        }
    }
}
