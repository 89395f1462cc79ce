package com.mirotix.android.util;

import android.content.Context;

import com.mirotix.android.application.AppController;

/**
 * 屏幕密度换算
 */
public class DesityUtil {

    /**
     * dp to pixels, rounded: 30 dp on a density of 2 gives 60. Negative values keep their sign.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    /**
     * dp to pixels with the density of the app's own resources.
     */
    public static int getDpValue(int dpValue) {
        return dp2px(AppController.getInstance(), dpValue);
    }
}
