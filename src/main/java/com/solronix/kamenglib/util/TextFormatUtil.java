package com.solronix.kamenglib.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextFormatUtil {

    /**
     * money format for "元"
     * @param strMoney strMoney
     * @return String
     */
    public static String moneyFormat(String strMoney) {
        String money;
        if (TextUtils.isEmpty(strMoney)) {
            money = "";
        } else {
            // Input is in hundredths of a yuan, so "12345" becomes "123.45". A non-numeric string
            // throws NumberFormatException.
            double tempDouble = Double.parseDouble(strMoney) / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            money = df.format(tempDouble);
        }
        return money;
    }

    /**
     * money format with two decimals, without unit conversion
     * @param strMoney strMoney
     * @return String
     */
    public static String moneyFormat2(String strMoney) {
        // Same two-decimal output as moneyFormat without dividing by 100, so "12.3" becomes
        // "12.30"; null or empty gives "".
        String money = "";
        if (!TextUtils.isEmpty(strMoney)) {
            Double tempMoney = Double.parseDouble(strMoney);
            DecimalFormat df = new DecimalFormat("0.00");
            money = df.format(tempMoney);
        }
        return money;
    }

    /**
     * phone number format
     * @param phoneNum phoneNum
     * @return String
     */
    public static String phoneFormat(String phoneNum) {
        String phoneNumber;
        if (phoneNum == null) {
            phoneNumber = "";
        } else if (phoneNum.length() == 7) {
            // Seven digits split 3-4, "1381234" to "138 1234"; eleven digits split 3-4-4,
            // "13812345678" to "138 1234 5678"; other lengths are returned unchanged.
            phoneNumber = phoneNum.substring(0, 3) + " " + phoneNum.substring(3);
        } else if (phoneNum.length() == 11) {
            phoneNumber = phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7);
        } else {
            phoneNumber = phoneNum;
        }
        return phoneNumber;
    }

    /**
     * time stamp format
     * @param timeStamp timeStamp
     * @return String
     */
    public static String dateFormat(long timeStamp) {
        Date date = new Date(timeStamp);
        // A new formatter is created per call because SimpleDateFormat is not thread-safe; the
        // device default time zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(date);
    }
}
