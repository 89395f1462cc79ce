/*
 * Plots timestamped millivolt samples as Path polylines and keeps a separate Path for each screen
 * width of time. layout must run before addECG, because reset sets the scales and creates the
 * first Path that addECG draws into. addECG maps each sample through toX and toY, extends the
 * current Path, and scrolls contentView once x passes the width. draw strokes every Path with the
 * shared Paint.
 */
package com.mirotix.android.thirdparty.mtk.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;

import com.mirotix.android.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartBeatDraw {
    private final Paint paint;
    private View contentView;
    private float laspos;

    private long startTimeStamp = 0;
    private long lastTimeStamp = startTimeStamp;

    private int width;
    private int height;
    private float xFactor = 1;
    private float yFactor = 1;
    private int curDrawScreen;
    private List<Path> pathList = new ArrayList<>();
    private float xTemp;

    public HeartBeatDraw(Drawable icon, Paint paint, View contentView) {
        this.paint = paint;
        this.icon = icon;
        this.icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        this.contentView = contentView;
    }


    private Drawable icon;

    private Pair<Float, Long> lastData = null;

    public void addECG(float mv, long timeStamp) {
        // A zero start means no sample has arrived since reset, so the first timestamp becomes x =
        // 0.
        if (startTimeStamp == 0) {
            startTimeStamp = timeStamp;
            lastTimeStamp = startTimeStamp;
        }

        if (lastData != null && toX(timeStamp) >= width) {//切屏
            // A new Path begins only once x is a full width past xTemp, where the current screen
            // began; the same point ends the old Path and starts the new one.
            if (toX(timeStamp) - xTemp >= width) {
                pathList.get(curDrawScreen).lineTo(toX(timeStamp), toY(mv));
                curDrawScreen++;
                // Paths kept from an earlier run are reused before new ones are added.
                if (pathList.size() <= curDrawScreen) {
                    Path path = new Path();
                    pathList.add(path);
                }
                pathList.get(curDrawScreen).moveTo(toX(timeStamp), toY(mv));
                lastData = new Pair<>(mv, timeStamp);
                xTemp = toX(timeStamp);
            }


        }
        // Skips a sample equal to the last one, such as the point just used to open a new screen.
        if (lastData == null || lastData.first != mv || lastData.second != timeStamp) {
            if (lastData != null && toX(timeStamp) >= width) {
                // Scrolls so the newest x sits at the right edge; laspos holds the current scroll
                // offset, so only the remaining distance is applied.
                if (laspos == 0) {
                    contentView.scrollBy((int) (toX(timeStamp) - width), 0);
                } else {
                    contentView.scrollBy((int) (toX(timeStamp) - width - laspos), 0);
                }
                laspos = contentView.getScrollX();
            }
            lastTimeStamp = timeStamp;
            float fx = toX(timeStamp);
            float fy = toY(mv);
            pathList.get(curDrawScreen).lineTo(fx, fy);
            lastData = new Pair<>(mv, timeStamp);

        }
    }

    /**
     * The visible right edge in content x, which is the scroll offset plus the width.
     */
    public float getLastPos() {
        return laspos + width;
    }

    private float toX(long timeStamp) {
        return (timeStamp - startTimeStamp) * xFactor;
    }

    private float toY(float mv) {
        float v = -(yFactor * mv);
        // Clamps to ±2·height. For example, height 400 gives yFactor 200, so mv 5 maps to -1000
        // and is clamped to -800.
        if (v < 0 - height * 2) {
            v = 0 - height * 2;
        } else if (v > height * 2) {
            v = height * 2;
        }
        return v;//反向
    }

    public void draw(Canvas canvas) {
        for (Path path : pathList) {
            canvas.drawPath(path, paint);
        }

    }

    public void layout(int width, int height) {
        this.width = width;
        this.height = height;
        reset();
    }

    public void reset() {
        // 4000 timestamp units span one width; width 800 gives 0.2, so a sample 4000 after start
        // lands at x = 800.
        xFactor = width / (4000f);
        // Uses integer division, so height 301 gives 150.
        yFactor = height / 2;
        startTimeStamp = 0;
        lastTimeStamp = startTimeStamp;
        curDrawScreen = 0;
        laspos = 0;
        xTemp = 0;
        // The first reset creates a Path; later resets clear every kept Path back to (0, 0) and
        // redraw.
        if (DataUtil.listIsNull(pathList)) {
            pathList.add(new Path());
            pathList.get(curDrawScreen).moveTo(0, 0);
        } else {
            for (Path path : pathList) {
                path.reset();
                path.moveTo(0, 0);
            }
            contentView.invalidate();
        }
        lastData = null;
    }

}
