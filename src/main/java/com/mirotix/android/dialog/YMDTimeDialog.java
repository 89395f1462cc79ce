package com.mirotix.android.dialog;

/**
 * Year, month and day picker of the fence's validity: a DateDialog, which keeps the picked day as
 * the start value for the next show.
 */
public class YMDTimeDialog extends DateDialog {
}
