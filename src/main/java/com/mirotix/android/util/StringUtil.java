package com.mirotix.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 大陆手机号: 11 digits starting with 1.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * DIN Condensed Bold, looked for in the app's assets.
     */
    private static final String FONT_DIN_COND_BOLD = "fonts/DINCondensedBold.ttf";

    private static Typeface dinCondBold;

    /**
     * True for null, "" and text made only of blanks.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }

    /**
     * Up to two decimals, no trailing zeros: 210.5 gives "210.5", 3.456 gives "3.46".
     */
    public static String getFormatPrice(float value) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * 手机号分段显示: "13812345678" gives "138 1234 5678". Other lengths come back as given.
     */
    public static String phoneNumGap(String phoneNum) {
        if (phoneNum == null || phoneNum.length() != 11) {
            return phoneNum;
        }
        return phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7);
    }

    /**
     * Sets the text of textView in size dp between each pair of indexes: (tv, 20, 0, 2, 3, 5)
     * enlarges characters 0-1 and 3-4. The rest keeps the view's size.
     */
    public static void changeFontSize(TextView textView, int size, int... indexes) {
        CharSequence text = textView.getText();
        if (text == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i + 1 < indexes.length; i += 2) {
            int start = Math.max(0, indexes[i]);
            int end = Math.min(text.length(), indexes[i + 1]);
            if (start < end) {
                spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * DIN Condensed Bold from the assets; the default bold face when the font file is not
     * packaged.
     */
    public static synchronized Typeface FontCustomDINCondBold(Context context) {
        if (dinCondBold == null) {
            try {
                dinCondBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                        FONT_DIN_COND_BOLD);
            } catch (RuntimeException e) {
                dinCondBold = Typeface.DEFAULT_BOLD;
            }
        }
        return dinCondBold;
    }
}
