/*
 * Dimming overlay that leaves a hole around the side bar button and explains what it does. onDraw
 * builds an even-odd path of the whole view plus a circle at the button's position. It draws that
 * path in translucent black with a dashed ring around the hole, then two text lines below. A
 * finger lift removes the view from its parent.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirotix.android.R;

/**
 * 新用户引导：半透明遮罩盖住整个页面，圈出左上角的侧边栏按钮并写明用途，点击任意位置关闭
 */
public class UserGuideView extends View {
    private String guideText = "点击这里打开设备菜单";
    private float density;
    private Paint maskPaint;
    private Paint ringPaint;
    private Paint textPaint;
    private Path maskPath = new Path();
    /**
     * Reused on every draw so no arrays are allocated there.
     */
    private int[] targetLoc = new int[2];
    private int[] selfLoc = new int[2];

    public UserGuideView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xB3000000);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * The side bar button is looked up in the window each time, so the circle follows it wherever
     * the layout puts it. Without it only the mask and the text are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        View target = getRootView().findViewById(R.id.btnSideBarLeft);
        maskPath.reset();
        // Even-odd filling turns the added circle into a hole in the mask.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        float textX = 24 * density;
        float textY = getHeight() / 3f;
        if (target != null && target.isShown()) {
            target.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            // Subtracts this view's window position to get local coordinates: a 48px button at
            // (40, 100) under an overlay at (0, 80) gives centre (64, 44).
            float cx = targetLoc[0] - selfLoc[0] + target.getWidth() / 2f;
            float cy = targetLoc[1] - selfLoc[1] + target.getHeight() / 2f;
            // Half the larger side plus 6dp, so the ring clears a non-square button.
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + 6 * density;
            maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawCircle(cx, cy, radius, ringPaint);
            // The text lines up with the circle's left edge but is never closer than 24dp to the
            // view's left.
            textX = Math.max(textX, cx - radius);
            textY = cy + radius + 32 * density;
        } else {
            canvas.drawPath(maskPath, maskPaint);
        }
        canvas.drawText(guideText, textX, textY, textPaint);
        canvas.drawText("点击任意位置关闭", textX, textY + 28 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes on lift only; every event is still consumed, so nothing below reacts to taps.
        if (event.getAction() == MotionEvent.ACTION_UP && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // 遮罩下的控件收不到触摸
        return true;
    }
}
