package com.mirotix.android.dialog;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Year, month and day picker (DateDialog) that keeps the picked day as the start value for the
 * next show.
 */
public class YMDTimeDialog extends DateDialog {

    public void setCurrentSelectTime(long time) {
        setCurrentCalendar(time);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long time) {
        // Stored first, so reopening the picker starts at the day just chosen.
        setCurrentSelectTime(time);
        super.onDateSet(timePickerDialog, time);
    }
}
