/* Stand-in for the MTA statistics SDK (not served by any registry): no-op replacement; only keeps the debug flag. */
package com.tencent.stat;

public class StatConfig {
    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
