/*
 * Lays out radio buttons in rows that wrap when the next button would pass the content width,
 * while RadioGroup still decides which button is checked. onMeasure measures each visible child,
 * breaks rows, and sums the row heights. For each row it lets weighted children share the leftover
 * width through spreadWeights. onLayout then places the children row by row with the same wrap
 * test. A listener interface typed to this class is adapted onto RadioGroup's own listener.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 可换行的RadioGroup：按钮从左到右排列，一行放不下时换到下一行；选中逻辑仍由RadioGroup处理
 */
public class FlowRadioGroup extends RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports the checked button's id through RadioGroup's own listener, with this group as the
     * first argument.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // A null listener clears RadioGroup's listener instead of wrapping null.
        if (listener == null) {
            super.setOnCheckedChangeListener(null);
            return;
        }
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(FlowRadioGroup.this, checkedId);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lineStart = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is measured against the whole width with nothing counted as used, so its
            // size does not depend on its place in the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 放不下时换行
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // Only an exact width has a known leftover to share. Otherwise 0 is passed and
                // weights are ignored.
                spreadWeights(lineStart, i, widthMode == MeasureSpec.EXACTLY ? maxLineWidth - lineWidth : 0,
                        lineHeight);
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                lineStart = i;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, since the loop only closes a row when the next child breaks it.
        spreadWeights(lineStart, count, widthMode == MeasureSpec.EXACTLY ? maxLineWidth - lineWidth : 0,
                lineHeight);
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // For AT_MOST, the width is the widest row plus padding, capped at the given size.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Children with a layout_weight share the room left at the end of their row, as in a
     * LinearLayout, so a single row of weighted tabs fills the width.
     */
    private void spreadWeights(int from, int to, int freeWidth, int lineHeight) {
        // Nothing is shared when no room is left or when the free width is above 2^29.
        if (freeWidth <= 0 || freeWidth > 1 << 29) {
            return;
        }
        float weightSum = 0;
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                weightSum += ((LayoutParams) child.getLayoutParams()).weight;
            }
        }
        if (weightSum <= 0) {
            return;
        }
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || lp.weight <= 0) {
                continue;
            }
            // Example: 60 px free, shared by weights 1 and 2, adds 20 and 40 px. Truncating each
            // share keeps the added total at or below the free width.
            int width = child.getMeasuredWidth() + (int) (freeWidth * lp.weight / weightSum);
            // A MATCH_PARENT height becomes the row's height less margins, so weighted buttons in
            // one row match in height.
            int height = lp.height == LayoutParams.MATCH_PARENT
                    ? lineHeight - lp.topMargin - lp.bottomMargin : child.getMeasuredHeight();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks rows with the same test as onMeasure, using the laid-out width and the final
        // measured sizes, which include any width added by spreadWeights.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + childWidth > maxLineWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
