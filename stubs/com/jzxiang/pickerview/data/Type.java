/* Stand-in for the date/time wheel picker library (not served by any registry): which wheels the picker shows. */
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    /** year, month, day */
    YEAR_MONTH_DAY,
    /** hour, minute */
    HOURS_MINS
}
