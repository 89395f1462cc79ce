/*
 * Vertical picker over a list of integers. Touch moves feed mMoveLen, and whenever it passes half
 * a row the selection index shifts and the offset is rebased. onDraw lays rows out around the
 * centre, shifted by mMoveLen, and shrinks and fades them with distance. Release snaps the offset
 * to zero and reports the selected value. Rows are sized in onSizeChanged, and nothing is drawn
 * until it has run.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一个数值，松手后停在最近的一项并通知监听器
 */
public class PickerView extends View {
    // 选中项上下各显示的条数
    private static final int SHOW_COUNT = 2;
    // 未选中项文字相对选中项的缩放
    private static final float SCALE_MIN = 0.6f;

    /**
     * setData stores the caller's list itself rather than a copy, so later edits to that list show
     * up here.
     */
    private List<Integer> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mItemHeight;
    private float mLastDownY;
    // 手指拖动的偏移，超过半个条目高度时切换选中项
    private float mMoveLen = 0;
    private int mColorText = 0xFF333333;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(Integer selectData);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);
        // Starting cap of 22sp; onSizeChanged can only lower it, so growing the view later never
        // enlarges the text again.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the choices and selects the first one; the listener is not told.
     */
    public void setData(List<Integer> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the entry equal to the value. A value not in the list leaves the selection as it was.
     */
    public void setSelected(int value) {
        int index = mDataList.indexOf(value);
        if (index >= 0) {
            mCurrentSelected = index;
            mMoveLen = 0;
            invalidate();
        }
    }

    public Integer getCurrentSelect() {
        if (mDataList.isEmpty()) {
            return null;
        }
        return mDataList.get(mCurrentSelected);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Five rows share the height: h = 250 gives 50px rows and caps the text at 40px.
        mItemHeight = h / (SHOW_COUNT * 2f + 1);
        mMaxTextSize = Math.min(mMaxTextSize, mItemHeight * 0.8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty() || mItemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Runs one row past SHOW_COUNT on each side so a row sliding in during a drag is already
        // drawn.
        for (int i = -SHOW_COUNT - 1; i <= SHOW_COUNT + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mMoveLen;
            // 离中心越远字越小越淡
            float scale = Math.max(0, 1 - Math.abs(y - centerY) / (centerY + mItemHeight));
            // With centerY 125, row height 50, i = 1 and no drag: y = 175 and scale = 1 - 50/175 ≈
            // 0.71, which gives text at about 0.89 of full size and alpha 204.
            mPaint.setTextSize(mMaxTextSize * (SCALE_MIN + (1 - SCALE_MIN) * scale));
            mPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifts by the midpoint of the font's top and bottom so the glyphs are centred on y
            // rather than sitting on it.
            float baseline = y - (fm.bottom + fm.top) / 2;
            canvas.drawText(String.valueOf(mDataList.get(index)), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, because mLastDownY is updated
                // on every move.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半个条目就换一项，首尾不能再往外拖
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                // At either end the loops stop, so this clamp limits overscroll to half a row.
                mMoveLen = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener fires on every release or cancel, even when the selection did not
                // change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
