package com.solronix.kamenglib.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels with the display density of the context.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, so 14dp on a density of 3.0 gives 42px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
