package com.mirotix.android.dialog;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;

/**
 * 日期选择 (e.g. a birthday): TimeDialog with year, month and day wheels that do not wrap, between
 * a lower and an upper bound. The picked day, in milliseconds, goes to the callBack and is kept as
 * the start value for the next show.
 */
public class DateDialog extends TimeDialog {

    public DateDialog() {
        // Until setMaxCalendar is called the wheels span 100 years either side of now.
        mPickerConfig.cyclic = false;
        mPickerConfig.mType = Type.YEAR_MONTH_DAY;
    }

    /**
     * Latest day that can be picked.
     */
    public void setMaxCalendar(long time) {
        mPickerConfig.mMaxCalendar = new WheelCalendar(time);
    }

    /**
     * Day the wheels start on at the next show.
     */
    public void setCurrentCalendar(long time) {
        setCurrentSelectTime(time);
    }
}
