package com.mirotix.android.thirdparty.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A month calendar that drops over the page: a white CalendarView at the top over a dimmed rest.
 * It starts closed; show() opens it, close() or a tap on the dimmed part closes it. Picking a day
 * does not close it, so the caller can refuse the day and keep it open.
 */
public class CalendarWindow extends FrameLayout {
    private CalendarView calendarView;
    private boolean isOpen;
    private OnCalendarWindowStateChangeListener onCalendarWindowStateChangeListener;

    public interface OnCalendarWindowStateChangeListener {
        void onWindowOpen();

        void onWindowClose();
    }

    public CalendarWindow(Context context) {
        this(context, null);
    }

    public CalendarWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        calendarView = new CalendarView(context);
        calendarView.setBackgroundColor(0xFFFFFFFF);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setVisibility(GONE);
    }

    public void setOnTimeSelectListener(CalendarView.OnTimeSelectListener listener) {
        calendarView.setOnTimeSelectListener(listener);
    }

    public void setOnCalendarWindowStateChangeListener(OnCalendarWindowStateChangeListener listener) {
        onCalendarWindowStateChangeListener = listener;
    }

    /**
     * Marks the day holding this time and shows its month.
     */
    public void setSelectTime(long time) {
        calendarView.setSelectTime(time);
    }

    public void show() {
        if (isOpen) {
            return;
        }
        isOpen = true;
        setVisibility(VISIBLE);
        if (onCalendarWindowStateChangeListener != null) {
            onCalendarWindowStateChangeListener.onWindowOpen();
        }
    }

    public void close() {
        if (!isOpen) {
            return;
        }
        isOpen = false;
        setVisibility(GONE);
        if (onCalendarWindowStateChangeListener != null) {
            onCalendarWindowStateChangeListener.onWindowClose();
        }
    }
}
