/*
 * Converts dp values to whole pixels, using the display metrics of a given context or of the app's
 * own resources.
 */
package com.mirotix.android.util;

import android.content.Context;
import android.util.TypedValue;

import com.mirotix.android.application.AppController;

/**
 * dp 与像素换算
 */
public class PxUtils {

    public static int dpToPx(int dp, Context context) {
        // applyDimension scales dp by the screen density, and Math.round gives the nearest whole
        // pixel: 30 dp at density 2 gives 60.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Same as dpToPx, with the app's own resources.
     */
    public static int dip2Px(int dp) {
        return dpToPx(dp, AppController.getInstance());
    }
}
