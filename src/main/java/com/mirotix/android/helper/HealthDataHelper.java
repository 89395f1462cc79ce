/*
 * Turns raw measurements into derived values and display states: walking distance from height, age
 * and steps, calories from that distance, blood-pressure, heart-rate and sleep categories, and
 * lists of heart-rate samples parsed from text. Every method is static and keeps no state;
 * getMileage returns metres, the unit getCalorie expects for mileage. The two sample parsers
 * differ only in the separator they pass to parseRates.
 */
package com.mirotix.android.helper;

import android.content.Context;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康数据计算：里程、卡路里、血压/心率/睡眠状态，以及心率采样的解析。
 */
public class HealthDataHelper {

    /**
     * 根据身高、年龄和步数计算行走里程（米）。
     * 步长取身高的 41.5%，60 岁及以上取 37%（老人步幅较小）。
     *
     * @param height 身高（厘米）
     * @param age    年龄
     * @param step   步数
     */
    public static long getMileage(int height, int age, long step) {
        // Example: height 170, age 30 gives 170 × 0.415 / 100 = 0.7055 m per step, so 10000 steps
        // round to 7055 m; at age 60 the step is 0.629 m and the result is 6290 m.
        double stepLength = height * (age >= 60 ? 0.37 : 0.415) / 100;
        return Math.round(stepLength * step);
    }

    /**
     * 卡路里（大卡）= 体重（公斤）× 距离（公里）× 运动系数，例如步行的 0.7214。
     *
     * @param weight  体重（公斤）
     * @param mileage 里程（米）
     * @param k       运动系数
     */
    public static long getCalorie(int weight, long mileage, double k) {
        // Dividing by 1000.0 keeps the fraction: with 60 kg, 7055 m and k 0.7214, 60 × 7.055 ×
        // 0.7214 ≈ 305.4 rounds to 305, whereas integer division would have used 7 km.
        return Math.round(weight * (mileage / 1000.0) * k);
    }

    /**
     * 血压状态：0 偏低，1 正常，2 轻度偏高，3 偏高，5 测量值异常（为 0 或收缩压不高于舒张压）。
     *
     * @param high 收缩压/高压
     * @param low  舒张压/低压
     */
    public static int getBPstate(int high, int low) {
        // Invalid readings are caught first, so 120/120 or 0/80 give 5 before any range test.
        if (high <= 0 || low <= 0 || high <= low) {
            return 5;
        }
        // Checks run in order and the first match wins: 85/70 is 0 because high is under 90;
        // 135/95 fails the normal test on low and becomes 2; 170/80 reaches 3. No path returns 4.
        if (high < 90 || low < 60) {
            return 0;
        } else if (high < 140 && low < 90) {
            return 1;
        } else if (high < 160 && low < 100) {
            return 2;
        }
        return 3;
    }

    /**
     * 心率状态：60 以下偏低，60–99 正常，100–119 偏高，120–159 运动，160 及以上异常。
     */
    public static String getHRState(int heartRate) {
        // The labels come from the application context's string resources, so each boundary such
        // as 99 → normal and 100 → mildly high maps to a resource id.
        Context context = AppController.getInstance();
        if (heartRate < 60) {
            return context.getString(R.string.hr_state_low);
        } else if (heartRate < 100) {
            return context.getString(R.string.hr_state_nomal);
        } else if (heartRate < 120) {
            return context.getString(R.string.hr_state_mild_high);
        } else if (heartRate < 160) {
            return context.getString(R.string.hr_state_exercise);
        }
        return context.getString(R.string.hr_state_abnormal);
    }

    /**
     * 睡眠质量，按睡眠效率（深睡+浅睡占总时长的百分比）划分。
     */
    public static String getSleepState(int efficiency) {
        // Lower bounds are inclusive: 85 gives 优 and 84 gives 良.
        if (efficiency >= 85) {
            return "优";
        } else if (efficiency >= 70) {
            return "良";
        } else if (efficiency >= 50) {
            return "一般";
        }
        return "差";
    }

    /**
     * 把显示为 TimeUtil.changeTime 格式（"7小时30分钟"）的时长中的数字放大为 size。
     *
     * @param textView 已设置好时长文字的控件
     * @param minutes  该时长的分钟数
     * @param size     数字的字号（dp）
     */
    public static void changeSleepTime(TextView textView, int minutes, int size) {
        if (minutes < 0) {
            minutes = 0;
        }
        // For 450 minutes, "7" has length 1, the minutes start at 1 + 2 = 3 after 小时, and "30"
        // ends at 5, so offsets 0–1 and 3–5 are passed on; a negative value was clamped above to
        // 0, giving 0–1 and 3–4.
        int hourLength = String.valueOf(minutes / 60).length();
        int minuteStart = hourLength + 2; // "小时"
        int minuteEnd = minuteStart + String.valueOf(minutes % 60).length();
        StringUtil.changeFontSize(textView, size, 0, hourLength, minuteStart, minuteEnd);
    }

    /**
     * 解析心率采样：以逗号分隔的心率值，例如 "72,75,80"。
     * 不是正整数的项被跳过。
     */
    public static List<Integer> getHeartRateDatas(String data) {
        return parseRates(data, ",");
    }

    /**
     * 解析 LE01 的心率采样：以 "|" 分隔的心率值，例如 "72|75|80"。
     * 不是正整数的项被跳过。
     */
    public static List<Integer> getHeartRateDatas2(String data) {
        // The bar is escaped because String.split takes a regular expression, in which a bare |
        // would match the empty string between characters.
        return parseRates(data, "\\|");
    }

    private static List<Integer> parseRates(String data, String separator) {
        List<Integer> rates = new ArrayList<>();
        // When StringUtil.isNull reports the input, the result is an empty list rather than null.
        if (StringUtil.isNull(data)) {
            return rates;
        }
        for (String item : data.split(separator)) {
            try {
                // trim accepts input like "72, 75"; an empty item, a non-number or a value beyond
                // int range throws NumberFormatException and is skipped, so "72,,abc,0,80" gives
                // [72, 80].
                int rate = Integer.parseInt(item.trim());
                // Zero and negative values are dropped along with unparsable items.
                if (rate > 0) {
                    rates.add(rate);
                }
            } catch (NumberFormatException e) {
                // 非数字的采样不计入
            }
        }
        return rates;
    }
}
