/*
 * Draws two animated sine-wave shapes filled with a white vertical gradient and redraws them
 * continuously. Each onDraw advances both phases and rebuilds both paths from sine samples taken
 * every 8 pixels across the width. It closes each path down to the bottom edge, then calls
 * postInvalidate to schedule the next frame. The wave frequencies are set from the width in
 * onSizeChanged; until then they are 0, and each wave is a flat line that only moves up and down.
 */
package com.solronix.kamenglib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.solronix.kamenglib.util.DensityUtil;

public class WaveView extends View {

    private float phase1 = 0;
    private float phase2 = 5;
    private Path firstPath;
    private Paint paint;
    /**
     * Radians per pixel; onSizeChanged sets it to one full cycle per half width.
     */
    private Double frequency1 = 0d;
    private int amplitude;
    /**
     * One full cycle across the whole width.
     */
    private Double frequency2 = 0d;
    private int waveHeight;
    private Path secondPath;

    public WaveView(Context context) {
        super(context);
        init(context);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        paint= new Paint(Paint.ANTI_ALIAS_FLAG);//创建画笔
        paint.setColor(Color.WHITE);//画笔颜色
        paint.setStyle(Paint.Style.FILL);//设置绘制模式

        firstPath = new Path();//创建路径
        secondPath = new Path();//创建路径

        amplitude = DensityUtil.dp2px(context, 14);//波高度
        waveHeight = DensityUtil.dp2px(context, 17);//波整体高度

        // Goes from translucent white at the top to opaque white at 2 × waveHeight, and is clamped
        // beyond that.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, waveHeight * 2, 0x42FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);

        paint.setShader(linearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Wraps the phase once it passes 2π: 6.30 becomes about 0.017, and on that frame it is not
        // advanced.
        if (phase1 > 2 * Math.PI){
            phase1 -= 2 * Math.PI;
        } else {
            phase1 += 0.04f;
        }
        if (phase2 > 2 * Math.PI){
            phase2 -= 2 * Math.PI;
        } else {
            phase2 += 0.06f;
        }

        firstPath.rewind();
        firstPath.moveTo(0, getHeight());
        float x;
        // Samples up to width + 8, so the last point reaches or passes the right edge: with width
        // 100, x runs 0, 8, …, 104.
        for (x = 0; x <= getWidth() + 8; x += 8) {
            // Shifting by amplitude keeps y between 0 and 2 × amplitude, that is 0 to 28 dp.
            float y = (float) (amplitude * Math.sin(frequency1 * x + phase1) + amplitude);
            firstPath.lineTo(x, y);
        }
        firstPath.lineTo(getWidth(), getHeight());//结束点
        // Moves the first wave down 3 dp, so its range becomes 3 to 31 dp, while the second wave
        // spans 0 to 34 dp.
        firstPath.offset(0, waveHeight - amplitude);

        secondPath.rewind();
        secondPath.moveTo(0, getHeight());//从最左下方开始
        for (x = 0; x <= getWidth() + 8; x += 8){
            float y = (float) (waveHeight * Math.sin(frequency2 * x + phase2) + waveHeight);
            secondPath.lineTo(x, y);
        }
        secondPath.lineTo(getWidth(), getHeight());
        secondPath.offset(0, waveHeight - waveHeight);

        canvas.drawPath(firstPath, paint);//绘制路径
        canvas.drawPath(secondPath, paint);

        // Asks for another frame from inside onDraw, so the animation keeps running as long as the
        // view is drawn.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With w = 1080, frequency1 = 2π/540 ≈ 0.0116 rad/px, which fits two cycles across the
        // view; frequency2 fits one.
        frequency1 = 2 * Math.PI / (w / 2f);//频率
        frequency2 = 2 * Math.PI / (w / 1f);//频率
    }
}
