package com.solronix.kamenglib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solronix.kamenglib.util.DensityUtil;

/**
 * Frame laid over the camera preview that shows where to put what is photographed: the screen is
 * dimmed except a window of the shape the mode asks for, outlined by corner marks.
 * <ul>
 * <li>{@link #MODE_ID_CARD_FRONT} and {@link #MODE_ID_CARD_BACK}: an ID card window (85.6 x 54),
 * the front with the outline of the portrait on the right, the back with the emblem on the left;</li>
 * <li>{@link #MODE_FACE}: an oval for the face.</li>
 * </ul>
 */
public class PhotoView extends View {

    public static final int MODE_ID_CARD_FRONT = 1;
    public static final int MODE_ID_CARD_BACK = 2;
    public static final int MODE_FACE = 3;

    // width : height of an ID card
    private static final float CARD_RATIO = 85.6f / 54f;

    private int takePhotoMode = MODE_ID_CARD_FRONT;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF window = new RectF();

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        maskPaint.setColor(0x99000000);
        maskPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dp2px(context, 3));
        hintPaint.setColor(0x88FFFFFF);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
    }

    /**
     * One of the MODE_* values; any other value draws the ID card front frame.
     */
    public void setTakePhotoMode(int mode) {
        this.takePhotoMode = mode;
        invalidate();
    }

    public int getTakePhotoMode() {
        return takePhotoMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        computeWindow(w, h);

        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        if (takePhotoMode == MODE_FACE) {
            maskPath.addOval(window, Path.Direction.CW);
        } else {
            maskPath.addRect(window, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);

        if (takePhotoMode == MODE_FACE) {
            canvas.drawOval(window, linePaint);
        } else {
            drawCorners(canvas);
            drawCardHint(canvas);
        }
    }

    // The window takes 80% of the shorter side of the view, keeping the shape of the mode
    private void computeWindow(int w, int h) {
        float winW;
        float winH;
        if (takePhotoMode == MODE_FACE) {
            winW = Math.min(w, h) * 0.7f;
            winH = winW * 1.3f;
        } else if (w >= h) {
            winH = h * 0.8f;
            winW = winH * CARD_RATIO;
        } else {
            winW = w * 0.8f;
            winH = winW / CARD_RATIO;
        }
        if (winW > w) {
            winW = w;
        }
        if (winH > h) {
            winH = h;
        }
        float left = (w - winW) / 2f;
        float top = (h - winH) / 2f;
        window.set(left, top, left + winW, top + winH);
    }

    private void drawCorners(Canvas canvas) {
        float len = Math.min(window.width(), window.height()) / 8f;
        float l = window.left;
        float t = window.top;
        float r = window.right;
        float b = window.bottom;
        canvas.drawLine(l, t, l + len, t, linePaint);
        canvas.drawLine(l, t, l, t + len, linePaint);
        canvas.drawLine(r, t, r - len, t, linePaint);
        canvas.drawLine(r, t, r, t + len, linePaint);
        canvas.drawLine(l, b, l + len, b, linePaint);
        canvas.drawLine(l, b, l, b - len, linePaint);
        canvas.drawLine(r, b, r - len, b, linePaint);
        canvas.drawLine(r, b, r, b - len, linePaint);
    }

    // Front: the portrait sits in the right third; back: the emblem in the top left corner
    private void drawCardHint(Canvas canvas) {
        float cw = window.width();
        float ch = window.height();
        if (takePhotoMode == MODE_ID_CARD_BACK) {
            float size = ch * 0.3f;
            canvas.drawCircle(window.left + cw * 0.1f + size / 2f, window.top + ch * 0.1f + size / 2f, size / 2f, hintPaint);
        } else {
            RectF portrait = new RectF(window.left + cw * 0.62f, window.top + ch * 0.15f,
                    window.left + cw * 0.92f, window.top + ch * 0.75f);
            canvas.drawRect(portrait, hintPaint);
        }
    }
}
