/*
 * Draws one dot per ViewPager page, centred in the view, with the current page's dot in the
 * selected colour. setViewPager registers a page-change listener whose only job is to trigger a
 * redraw. The page count is read again on each measure and draw, and an endless adapter is asked
 * for its real page count. Nothing is drawn until a pager with an adapter is set.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.mirotix.android.adapter.InfiniteFragmentStatePagerAdapter;

/**
 * 功能页的圆点指示器：每页一个圆点，当前页的圆点高亮
 */
public class FuncShopCircleIndicator extends View {
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF00923F;

    private ViewPager viewPager;
    private float radius;
    private float spacing;
    private Paint paint;

    /**
     * Only page selection is followed, not scroll offsets, so the highlight jumps from dot to dot.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public FuncShopCircleIndicator(Context context) {
        this(context, null);
    }

    public FuncShopCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Call after the pager has its adapter. The dots follow page changes from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        // The device views call this on every refresh, so the listener is added only once.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The width depends on the new pager's page count.
        requestLayout();
        invalidate();
    }

    /**
     * An endless adapter repeats its pages, so the dots count its real pages.
     */
    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof InfiniteFragmentStatePagerAdapter) {
            return ((InfiniteFragmentStatePagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: at density 2 the radius is 6 px and the spacing 16 px, so three dots need 3*12
        // + 2*16 = 68 px plus padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // The modulo maps a position in an endless adapter onto its real page, and leaves a normal
        // position below count unchanged.
        int current = viewPager.getCurrentItem() % count;
        float total = count * radius * 2 + (count - 1) * spacing;
        // x starts at the centre of the first dot, so the row of dots is centred horizontally.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
