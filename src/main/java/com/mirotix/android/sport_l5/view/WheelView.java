package com.mirotix.android.sport_l5.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical wheel of text items. Dragging moves the items; on release the wheel settles on the
 * nearest one and reports its position and text.
 */
public class WheelView extends View {
    // Items shown above and below the selected one.
    private static final int SHOW_COUNT = 2;

    private ArrayList<String> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private float mItemHeight;
    private float mTextSize;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        /**
         * Called when a drag ends, with the item the wheel settled on.
         */
        void endSelect(int id, String text);

        /**
         * Called during a drag each time another item reaches the middle.
         */
        void selecting(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF333333);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xFFDCDCDC);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(ArrayList<String> data) {
        mData = data;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Selects the item at this position without telling the listener. An index outside the data is
     * ignored.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = h / (SHOW_COUNT * 2f + 1);
        mTextSize = Math.min(mTextSize, mItemHeight * 0.8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty() || mItemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Lines above and below the selected item.
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        for (int i = -SHOW_COUNT - 1; i <= SHOW_COUNT + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // Items further from the middle are smaller and fainter.
            float scale = Math.max(0, 1 - Math.abs(y - centerY) / (centerY + mItemHeight));
            mTextPaint.setTextSize(mTextSize * (0.7f + 0.3f * scale));
            mTextPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (fm.bottom + fm.top) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int before = mSelected;
                while (mOffset > mItemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                // The first and last items cannot be pulled past the middle.
                mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
                if (before != mSelected && mListener != null) {
                    mListener.selecting(mSelected, mData.get(mSelected));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.endSelect(mSelected, mData.get(mSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
