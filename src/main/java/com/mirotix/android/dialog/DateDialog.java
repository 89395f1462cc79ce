package com.mirotix.android.dialog;

import android.app.Activity;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.util.CallBack;

/**
 * 日期选择 (e.g. a birthday): year, month and day wheels between a lower and an upper bound. The
 * picked day, in milliseconds, goes to callBack; the caller sets it back with setCurrentCalendar.
 */
public class DateDialog extends TimePickerDialog implements OnDateSetListener {
    PickerConfig mPickerConfig;
    private CallBack callBack;

    public DateDialog() {
        // Labels and colours are read from the top activity, so one must exist when this is
        // constructed.
        Activity curAct = AppController.getInstance().getTopAct();
        mPickerConfig = new PickerConfig();
        mPickerConfig.mCallBack = this;
        mPickerConfig.mCancelString = curAct.getString(R.string.btn_cancel);
        mPickerConfig.mSureString = curAct.getString(R.string.btn_done);
        mPickerConfig.mTitleString = curAct.getString(R.string.time_dialog_title);
        mPickerConfig.mYear = curAct.getString(R.string.years_unit);
        mPickerConfig.mMonth = curAct.getString(R.string.month_unit);
        mPickerConfig.mDay = curAct.getString(R.string.day_unit);
        mPickerConfig.mHour = curAct.getString(R.string.hours_unit);
        mPickerConfig.mMinute = curAct.getString(R.string.minutes_unit);
        mPickerConfig.cyclic = false;
        // Until setMaxCalendar is called the wheels span 100 years (365-day years) either side of
        // now.
        long oneHundredYear = 100L * 365L * 24L * 60L * 60L * 1000L;
        mPickerConfig.mMinCalendar = new WheelCalendar(System.currentTimeMillis() - oneHundredYear);
        setCancelable(false);
        mPickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis() + oneHundredYear);
        mPickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        mPickerConfig.mThemeColor = curAct.getResources().getColor(R.color.green_main);
        mPickerConfig.mType = Type.YEAR_MONTH_DAY;
        mPickerConfig.mWheelTVNormalColor = curAct.getResources().getColor(R.color.grey_444444);
        mPickerConfig.mWheelTVSelectorColor = curAct.getResources().getColor(R.color.green_2F8505);
        mPickerConfig.mWheelTVSize = 16;
        initialize(mPickerConfig);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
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
        mPickerConfig.mCurrentCalendar = new WheelCalendar(time);
    }

    public void show() {
        // The top activity must be a BaseAct, or the cast throws.
        BaseAct activity = (BaseAct) AppController.getInstance().getTopAct();
        show(activity.getSupportFragmentManager(), "year_month_day");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long time) {
        if (callBack != null) {
            callBack.onCall(time);
        }
    }
}
