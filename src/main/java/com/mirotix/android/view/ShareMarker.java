/*
 * Fixed-height white strip showing one centred line of text that names the app, built once from
 * the application label when the view is created.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 分享图片底部的标记条：白底上写明分享来自本应用，生成分享图片时叠加在图片底部
 */
public class ShareMarker extends View {
    private String text;
    private float density;
    private Paint textPaint;

    public ShareMarker(Context context) {
        this(context, null);
    }

    public ShareMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // 应用名取自清单中的 label
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        text = "来自「" + appName + "」的健康分享";
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF444444);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // A background given in the layout is kept; white is only a fallback.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp plus vertical padding, for example 144px at density 3; resolveSize still lets an
        // exact height win and caps it under an at-most limit.
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Places the baseline so the middle of the font's top-to-bottom box sits at half the
        // height.
        float baseline = getHeight() / 2f - (fm.bottom + fm.top) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
