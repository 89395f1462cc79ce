/*
 * Stand-in for the date/time wheel picker library (not served by any registry): the settings of a
 * TimePickerDialog. The dialog reads them each time it is shown.
 */
package com.jzxiang.pickerview.config;

import android.graphics.Color;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class PickerConfig {
    public Type mType = Type.ALL;
    public int mThemeColor = Color.DKGRAY;
    public String mCancelString = "Cancel";
    public String mSureString = "Sure";
    public String mTitleString = "";
    public int mToolBarTVColor = Color.WHITE;
    public int mWheelTVNormalColor = Color.GRAY;
    public int mWheelTVSelectorColor = Color.BLACK;
    /** in sp */
    public int mWheelTVSize = 12;
    public boolean cyclic = true;
    /** unit labels shown after the wheels */
    public String mYear = "";
    public String mMonth = "";
    public String mDay = "";
    public String mHour = "";
    public String mMinute = "";
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(System.currentTimeMillis() + 100L * 365L * 24L * 60L * 60L * 1000L);
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public OnDateSetListener mCallBack;
}
