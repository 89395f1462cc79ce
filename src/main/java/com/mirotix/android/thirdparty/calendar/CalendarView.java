/*
 * Draws a month grid by hand in eight rows: row 0 is the title with arrows, row 1 the week day
 * names from Sunday, and rows 2 to 7 the days. showMonth, always on the 1st, decides what is
 * drawn, and selected holds the chosen day at midnight. A touch release is mapped to a cell using
 * the same cellWidth and rowHeight as drawing. The arrows move showMonth; a day cell updates
 * selected and calls the listener.
 */
package com.mirotix.android.thirdparty.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Month calendar drawn on a canvas: a title row with the month and arrows to the previous and
 * next month, a row of week day names, and six rows of days. Tapping a day selects it and reports
 * the start of that day.
 */
public class CalendarView extends View {
    /**
     * Sunday first, matching firstOffset, which counts from Calendar.SUNDAY.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    // 标题、星期、六行日期
    private static final int ROWS = 8;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_WEEK = 0xFF999999;
    private static final int COLOR_MAIN = 0xFF00923F;

    // 当前显示的月份，日期固定为1号
    private Calendar showMonth = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();
    private float rowHeight;
    private Paint textPaint;
    private Paint circlePaint;
    private OnTimeSelectListener onTimeSelectListener;

    public interface OnTimeSelectListener {
        /**
         * @param time 选中日期当天0点的毫秒数
         */
        void onTimeSelect(long time);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One row is 40 dp, and onMeasure asks for eight of them.
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(COLOR_MAIN);
        // Starts on today, so both calendars are set before the first draw.
        setSelectTime(System.currentTimeMillis());
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Selects the day holding this time and shows its month. The listener is not told.
     */
    public void setSelectTime(long time) {
        selected.setTimeInMillis(time);
        clearTime(selected);
        // Copying the cleared time and setting day 1 makes showMonth midnight of the 1st.
        showMonth.setTimeInMillis(selected.getTimeInMillis());
        showMonth.set(Calendar.DAY_OF_MONTH, 1);
        invalidate();
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 this is 80 px * 8 = 640 px plus padding. resolveSize lets an
        // exact or smaller at-most height override it.
        int height = (int) (rowHeight * ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float cellWidth() {
        // Seven equal columns across the width inside the padding.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    // 当月1号之前空出的格数
    private int firstOffset() {
        // For a month starting on Wednesday, this is 4 - 1 = 3 empty cells.
        return showMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = cellWidth();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline offset that centres text vertically within a row.
        float textOffset = rowHeight / 2 - (fm.bottom + fm.top) / 2;

        // 标题：< yyyy年M月 >
        textPaint.setColor(COLOR_MAIN);
        canvas.drawText("<", left + cellWidth / 2, top + textOffset, textPaint);
        canvas.drawText(">", left + cellWidth * 6.5f, top + textOffset, textPaint);
        textPaint.setColor(COLOR_TEXT);
        String title = showMonth.get(Calendar.YEAR) + "年" + (showMonth.get(Calendar.MONTH) + 1) + "月";
        canvas.drawText(title, left + cellWidth * 3.5f, top + textOffset, textPaint);

        textPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], left + cellWidth * (i + 0.5f), top + rowHeight + textOffset, textPaint);
        }

        Calendar today = Calendar.getInstance();
        boolean sameMonthAsToday = isSameMonth(today, showMonth);
        boolean sameMonthAsSelected = isSameMonth(selected, showMonth);
        int days = showMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = firstOffset();
        for (int day = 1; day <= days; day++) {
            // For example, with offset 3, day 10 has index 12: column 5, drawn in row 2 + 1 = 3.
            int index = offset + day - 1;
            float cx = left + cellWidth * (index % 7 + 0.5f);
            float rowTop = top + rowHeight * (2 + index / 7);
            // The selected day is checked first, so when it is also today the filled circle wins.
            if (sameMonthAsSelected && day == selected.get(Calendar.DAY_OF_MONTH)) {
                canvas.drawCircle(cx, rowTop + rowHeight / 2, Math.min(cellWidth, rowHeight) * 0.4f, circlePaint);
                textPaint.setColor(0xFFFFFFFF);
            } else if (sameMonthAsToday && day == today.get(Calendar.DAY_OF_MONTH)) {
                textPaint.setColor(COLOR_MAIN);
            } else {
                textPaint.setColor(COLOR_TEXT);
            }
            canvas.drawText(String.valueOf(day), cx, rowTop + textOffset, textPaint);
        }
    }

    private static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release acts; returning true for every event keeps the whole gesture coming
        // here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onClickAt(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop());
        }
        return true;
    }

    private void onClickAt(float x, float y) {
        int column = (int) (x / cellWidth());
        int row = (int) (y / rowHeight);
        // A tap right of the grid gives column 7. Rows below the days fail the day range check
        // further down.
        if (column < 0 || column > 6 || row < 0) {
            return;
        }
        if (row == 0) {
            // 标题两端的箭头切换月份
            if (column == 0) {
                showMonth.add(Calendar.MONTH, -1);
                invalidate();
            } else if (column == 6) {
                showMonth.add(Calendar.MONTH, 1);
                invalidate();
            }
            return;
        }
        // This inverts the drawing index: row 3, column 5, offset 3 gives 7 + 5 - 3 + 1 = 10.
        int day = (row - 2) * 7 + column - firstOffset() + 1;
        // Row 1, the week day names, is ignored. So are the blank cells before the 1st and after
        // the last day, whose numbers fall outside 1 to the month length.
        if (row < 2 || day < 1 || day > showMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        // Starting from showMonth (midnight of the 1st), so the reported time is midnight of the
        // tapped day; showMonth itself is left unchanged.
        selected.setTimeInMillis(showMonth.getTimeInMillis());
        selected.set(Calendar.DAY_OF_MONTH, day);
        invalidate();
        if (onTimeSelectListener != null) {
            onTimeSelectListener.onTimeSelect(selected.getTimeInMillis());
        }
    }
}
