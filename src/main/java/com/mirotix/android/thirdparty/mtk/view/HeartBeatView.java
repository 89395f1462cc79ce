package com.mirotix.android.thirdparty.mtk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.mirotix.android.thirdparty.mtk.model.EKGData;

/**
 * Live ECG trace over a grid. Samples are placed by their arrival time, 4 s to a screen width
 * (see HeartBeatDraw), and the view scrolls to keep the newest one at the right edge. Raw values
 * are centred on their running mean and scaled by their recent peak, so the trace fills about
 * half the height whatever unit the band sends.
 */
public class HeartBeatView extends View {
    // 滑动平均和峰值衰减的系数
    private static final float BASELINE_RATE = 0.01f;
    private static final float PEAK_DECAY = 0.995f;

    private HeartBeatDraw heartBeatDraw;
    private Paint gridPaint;
    private float gridSize;
    private long startTime;
    private long lastPacketTime;
    private float baseline;
    private float peak;
    private boolean hasData;
    private volatile boolean isRunning = true;

    public HeartBeatView(Context context) {
        this(context, null);
    }

    public HeartBeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridSize = 20 * density;
        gridPaint = new Paint();
        gridPaint.setColor(0x33F44336);
        gridPaint.setStrokeWidth(1);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        linePaint.setColor(0xFFF44336);
        ShapeDrawable icon = new ShapeDrawable(new OvalShape());
        icon.setIntrinsicWidth((int) (6 * density));
        icon.setIntrinsicHeight((int) (6 * density));
        heartBeatDraw = new HeartBeatDraw(icon, linePaint, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(0, 0);
        heartBeatDraw.layout(w, h);
        startTime = 0;
    }

    /**
     * Adds the values of one packet, from index 2 on. Call on the UI thread.
     */
    public void addECGData(EKGData ekgData) {
        int[] rawData = ekgData.getRawData();
        if (rawData == null) {
            return;
        }
        // 一个包内的样本均匀分布在上一个包到本包之间
        long now = SystemClock.uptimeMillis();
        long span = lastPacketTime == 0 ? 0 : now - lastPacketTime;
        lastPacketTime = now;
        int count = rawData.length - 2;
        for (int i = 2; i < rawData.length; i++) {
            receiveECG(rawData[i], now - span + span * (i - 1) / count);
        }
    }

    /**
     * Adds one raw value. Call on the UI thread. Values before the view has a size, or after
     * stopRunning, are dropped.
     */
    public void receiveECG(int value) {
        receiveECG(value, SystemClock.uptimeMillis());
    }

    private void receiveECG(int value, long now) {
        if (!isRunning || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (startTime == 0) {
            startTime = now;
        }
        if (!hasData) {
            baseline = value;
            hasData = true;
        }
        baseline += (value - baseline) * BASELINE_RATE;
        float deviation = value - baseline;
        peak = Math.max(Math.abs(deviation), peak * PEAK_DECAY);
        float mv = peak == 0 ? 0 : deviation / peak / 2;
        // 时间从1开始，HeartBeatDraw 把0当作尚未开始
        heartBeatDraw.addECG(mv, now - startTime + 1);
        invalidate();
    }

    /**
     * Stops taking values and keeps the trace drawn so far. Safe to call from any thread.
     */
    public void stopRunning() {
        isRunning = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 网格跟随滚动位置，铺满当前可见的区域
        int scrollX = getScrollX();
        float firstX = scrollX - scrollX % gridSize;
        for (float x = firstX; x <= scrollX + getWidth(); x += gridSize) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = 0; y <= getHeight(); y += gridSize) {
            canvas.drawLine(scrollX, y, scrollX + getWidth(), y, gridPaint);
        }
        // 波形以垂直中线为0
        canvas.save();
        canvas.translate(0, getHeight() / 2f);
        heartBeatDraw.draw(canvas);
        canvas.restore();
    }
}
