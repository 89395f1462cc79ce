package com.mirotix.android.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 数据判空与计算
 */
public class DataUtil {

    public static boolean listIsNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean mapIsNull(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean arrayIsNull(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean stringIsNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Mean of the values, rounded to the nearest int; 0 for an empty or null list. Null items
     * are left out.
     */
    public static int getIntAverage(List<Integer> datas) {
        if (listIsNull(datas)) {
            return 0;
        }
        long sum = 0;
        int count = 0;
        for (Integer data : datas) {
            if (data != null) {
                sum += data;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    /**
     * part as a whole-number percentage of total, e.g. 3 of 4 gives 75; 0 when total is 0 or
     * less.
     */
    public static int getPercent(int part, int total) {
        if (total <= 0) {
            return 0;
        }
        return Math.round(part * 100f / total);
    }
}
