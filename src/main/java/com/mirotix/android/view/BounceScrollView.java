/*
 * Lets the single child be dragged past the top or bottom scroll limit and springs it back on
 * release. Each touch goes first to handleTouch. While the child is displaced it consumes the
 * touch; otherwise it returns false and ScrollView scrolls as usual. The field normal holds the
 * child's resting bounds while it is displaced and is empty otherwise, and every branch checks it.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 带回弹效果的ScrollView：滑到顶部或底部后继续拖动，内容跟随移动，松手后弹回原位
 */
public class BounceScrollView extends ScrollView {
    // 拖动距离的阻尼，内容只移动手指距离的一半
    private static final float DAMPING = 0.5f;
    private static final int BOUNCE_DURATION = 300;

    private View inner;
    private float lastY;
    private boolean isMoving;
    // 开始回弹前内容的正常位置
    private Rect normal = new Rect();

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child can be replaced at any time (HomeV2Fragment swaps device views), so it is read at
     * each touch rather than once after inflation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        inner = getChildCount() > 0 ? getChildAt(0) : null;
        if (inner != null && handleTouch(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true while the content is pulled away from its resting place, so the ScrollView
     * does not scroll it at the same time.
     */
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                isMoving = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                if (!normal.isEmpty()) {
                    bounceBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // 第一次MOVE前没有收到DOWN（被子控件消费）时只记录位置
                int deltaY = isMoving ? (int) (lastY - nowY) : 0;
                lastY = nowY;
                isMoving = true;
                if (normal.isEmpty()) {
                    // 只有在顶部继续下拉或在底部继续上拉时才开始移动内容
                    int maxScroll = inner.getMeasuredHeight() - getHeight();
                    // deltaY is lastY minus nowY, so a negative value means the finger moved down.
                    // At the top, a negative value pulls the content down; at the bottom, a
                    // positive value pushes it up.
                    boolean atTop = getScrollY() <= 0 && deltaY < 0;
                    boolean atBottom = getScrollY() >= maxScroll && deltaY > 0;
                    if (!atTop && !atBottom) {
                        return false;
                    }
                    // The resting bounds are captured once, at the first move past a limit, and
                    // later moves are offset from them.
                    normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                }
                int top = inner.getTop();
                // Example: a 20 px downward move gives deltaY -20 and moves the top 10 px down.
                int newTop = top - (int) (deltaY * DAMPING);
                // 拖回原位时停在原位，恢复正常滚动
                if ((top > normal.top && newTop <= normal.top) || (top < normal.top && newTop >= normal.top)) {
                    inner.layout(normal.left, normal.top, normal.right, normal.bottom);
                    normal.setEmpty();
                } else {
                    inner.layout(normal.left, newTop, normal.right, newTop + normal.height());
                }
                return true;
            default:
                break;
        }
        return false;
    }

    private void bounceBack() {
        // The animation starts at the child's current offset from rest and ends at 0. The child is
        // laid out at rest right after, so it jumps back while the animation draws it sliding
        // there.
        TranslateAnimation anim = new TranslateAnimation(0, 0, inner.getTop() - normal.top, 0);
        anim.setDuration(BOUNCE_DURATION);
        inner.startAnimation(anim);
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }
}
