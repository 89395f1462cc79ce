/*
 * Draws a circular progress ring: a translucent disc, a white wedge swept clockwise from the top,
 * a green inner disc that hides the wedge's middle so only a ring shows, and a centred percent
 * label. setProgress sets the label at once and queues the value for a background UpdateThread.
 * That thread grows sweepAngle one degree at a time and calls postInvalidate so that onDraw
 * repaints on the UI thread. setMax stops the worker and resets the arc to zero, so set the max
 * before feeding progress.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mirotix.android.R;
import com.mirotix.android.util.PxUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 步骤进度条
 */

public class StepProgressBar extends View {
    private float mCenterTextSize;
    private int mCurPercent;
    private float mStripeWidth;
    private int mSmallColor;
    private int mBigColor;
    private int mWidth;
    private int mHeight;
    private float mRadius;
    private long progress;
    private long max;
    /**
     * Current arc in degrees, 0 to 360; written by UpdateThread and setMax, read by onDraw.
     */
    private float sweepAngle;
    private int mEndAngle;
    private float x;
    private float y;
    private long mPercent;
    /**
     * Progress values waiting to be animated; setProgress adds them and UpdateThread takes them in
     * order.
     */
    LinkedBlockingQueue<Long> updateQueue = new LinkedBlockingQueue<>();

    UpdateThread updateThread;

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the StepProgressBar styleable; the dimension
        // defaults are converted from dp to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepProgressBar, defStyleAttr,0);
        mStripeWidth = a.getDimension(5, PxUtils.dpToPx(30, context));
        mCenterTextSize = a.getDimension(1, PxUtils.dpToPx(20, context));
        mCurPercent = a.getInteger(2,0);
        mSmallColor = a.getColor(4,0xFFAFB4DB);
        mBigColor = a.getColor(0,0xFF6950A1);
        mRadius = a.getDimensionPixelSize(3,PxUtils.dpToPx(100, context));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With both sizes exact, the radius is half the width and the centre sits mid-axis, e.g.
        // 300x400 gives radius 150 and centre (150, 200); otherwise the view takes a square of
        // side 2 * mRadius.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            mRadius = widthSize / 2;
            x = widthSize / 2;
            y = heightSize / 2;
            mWidth = widthSize;
            mHeight = heightSize;
        } else {
            mWidth = (int) (mRadius * 2);
            mHeight = (int) (mRadius * 2);
            x = mRadius;
            y = mRadius;
        }
        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);//设置画笔为抗锯齿
        paint.setColor(getResources().getColor(R.color.half_transparent_4cffffff));
        //外圈大圆
        canvas.drawCircle(x, y, mRadius, paint);

        //外圈扇形
        Paint awayPaint = new Paint();
        awayPaint.setColor(getResources().getColor(R.color.white));
        awayPaint.setAntiAlias(true);
        RectF oval = new RectF(0, 0, mWidth, mHeight);//扇形的外接矩形
        // 270 degrees is the top of the circle and a positive sweep runs clockwise; useCenter true
        // draws a filled pie whose middle the next disc covers.
        canvas.drawArc(oval, 270, sweepAngle, true, awayPaint);

        //中间小圆
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);//设置画笔为抗锯齿
        paint1.setColor(getResources().getColor(R.color.green_67b82b));
        // Drawn after the wedge, so only a band mStripeWidth wide of the wedge stays visible.
        canvas.drawCircle(x, y, mRadius-mStripeWidth, paint1);

        //百分比
        Paint paint2 = new Paint();
        String text = mCurPercent + "%";
        paint2.setTextSize(mCenterTextSize);
        float textWidth = paint2.measureText(text);
        paint2.setColor(Color.WHITE);
        // Centred horizontally by half the measured width; y is the baseline, so the label sits
        // just above the centre.
        canvas.drawText(text, x - textWidth / 2, y, paint2);

    }

    public void setProgress(long progress) {
        this.progress = progress;
        // Progress 30 of max 120 gives 90 degrees, and 90 * 100 / 360 = 25, so the label shows 25%
        // before the arc animation gets there.
        mCurPercent = (int) (getSweepAngle(progress, max) * 100 / 360);
        invalidate();
        // A new worker starts when none exists or the last one ended, e.g. after reaching 360 or
        // being stopped.
        if(updateThread == null || !updateThread.isRunning) {
            updateThread = new UpdateThread();
            updateThread.start();
        }
        updateQueue.add(progress);
    }

    public void setMax(long max) {
        if(updateThread != null && updateThread.isRunning) {
            updateThread.stopUpdate();
        }
        this.max = max;
        sweepAngle = 0;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    /**
     * Non-positive progress gives 0, a non-positive max or progress at or above max gives 360,
     * otherwise linear, e.g. 50 of 200 gives 90.
     */
    private float getSweepAngle(long progress, long max) {
        if (progress <= 0) {
            return 0;
        }
        if (max <= 0 || progress >= max) {
            return 360;
        }
        float ratio = (float) progress / (float) max;
        return 360 * ratio;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(updateThread != null && updateThread.isRunning) {
            updateThread.stopUpdate();
        }
    }

    class UpdateThread extends Thread {

        /**
         * Set true only inside run, so it reads false from start() until the thread actually
         * begins.
         */
        public boolean isRunning;

        public void stopUpdate() {
            if(isRunning) {
                isRunning = false;
                // interrupt wakes a thread blocked in take or sleep with an InterruptedException;
                // the catch absorbs it and finally clears the flag.
                interrupt();
            }
        }

        @Override
        public void run() {
            try {
                isRunning = true;
                while(isRunning) {
                    long nowProgress = updateQueue.take();
                    float nowSweepAngle = getSweepAngle(nowProgress, max);
                    // A full circle ends the thread; the next setProgress starts a fresh one.
                    if(nowSweepAngle >= 360) {
                        sweepAngle = 360;
                        postInvalidate();
                        break;
                    } else if(nowSweepAngle < 1 || nowSweepAngle - sweepAngle < 1) {
                        continue;
                    } else {
                        // Steps one degree every 2 ms, so 0 to 90 takes about 180 ms and leaves
                        // sweepAngle at 89, the last step below the target.
                        for(float i = sweepAngle; i < nowSweepAngle; i+=1) {
                            sweepAngle = i;
                            postInvalidate();
                            Thread.sleep(2);
                        }
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            } finally {
                isRunning = false;
            }
        }
    }
}
