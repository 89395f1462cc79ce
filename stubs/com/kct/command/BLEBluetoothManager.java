/*
 * Stand-in for the vendor's KCT band SDK (not served by any registry): builds the packets the app
 * writes to a band (see BandPacket for the framing). "a2d" packets without MTK in the name are for
 * KCT BLE bands (device type 1), the MTK ones for MTK bands (device type 2). Where the band
 * answers, the command byte is the message type of its answer. Every payload is built from the
 * arguments (and, for the time packets, the clock and time settings of the phone).
 */
package com.kct.command;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class BLEBluetoothManager {
    // KCT BLE band commands
    public static final int CMD_SET_TIME = 0x01;
    public static final int CMD_SET_SYSTEM = 0x02;
    public static final int CMD_SYN_DATA = 0x03;
    public static final int CMD_SYN_REAL_DATA = 0x04;
    public static final int CMD_TAKE_PHOTO = 0x05;
    public static final int CMD_NOTIFICATION = 0x06;
    public static final int CMD_WEATHER = 0x07;
    public static final int CMD_SET_ALARM_CLOCK = 33;
    public static final int CMD_SET_INFORMATION = 35;
    public static final int CMD_SET_SEDENTARY = 37;
    public static final int CMD_GET_BRACELET_SET = 47;
    public static final int CMD_FIND_DEVICE = 80;
    // MTK band commands
    public static final int CMD_MTK_CONFIG = 0;
    public static final int CMD_MTK_TIME = 0x08;
    public static final int CMD_MTK_CURRENT_ALL_RUN = 10;
    public static final int CMD_MTK_BURST_SLEEP = 13;
    public static final int CMD_MTK_HEART = 14;
    public static final int CMD_MTK_SYN_USER_INFO = 21;
    public static final int CMD_MTK_UNIT = 35;
    public static final int CMD_MTK_FIND_DEVICE = 40;
    public static final int CMD_MTK_MUSIC = 43;
    public static final int CMD_MTK_SOS = 46;

    private static byte[] kct(int command, BandPacket.Payload payload) {
        return BandPacket.build(BandPacket.MAGIC_KCT, command, payload.toBytes());
    }

    private static byte[] mtk(int command, BandPacket.Payload payload) {
        return BandPacket.build(BandPacket.MAGIC_MTK, command, payload.toBytes());
    }

    /** Year (2 bytes), month, day, hour, minute, second, day of week (1 = Sunday). */
    private static BandPacket.Payload putTime(BandPacket.Payload payload, Calendar calendar) {
        return payload.putShort(calendar.get(Calendar.YEAR))
                .putByte(calendar.get(Calendar.MONTH) + 1)
                .putByte(calendar.get(Calendar.DAY_OF_MONTH))
                .putByte(calendar.get(Calendar.HOUR_OF_DAY))
                .putByte(calendar.get(Calendar.MINUTE))
                .putByte(calendar.get(Calendar.SECOND))
                .putByte(calendar.get(Calendar.DAY_OF_WEEK));
    }

    private static int intOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        } else if (value instanceof String && ((String) value).length() > 0) {
            return Integer.parseInt((String) value);
        }
        return 0;
    }

    /** A repeat mask: a string of '0'/'1' days, first day in bit 0, or a number as it is. */
    private static int repeatOf(Object value) {
        if (value instanceof String) {
            String days = (String) value;
            int mask = 0;
            for (int i = 0; i < days.length(); i++) {
                if (days.charAt(i) == '1') {
                    mask |= 1 << i;
                }
            }
            return mask;
        }
        return intOf(value);
    }

    public static byte[] BLE_COMMAND_a2d_settime_pack() {
        return kct(CMD_SET_TIME, putTime(new BandPacket.Payload(), Calendar.getInstance()));
    }

    /** The time, plus 1 for a 24-hour clock or 0 for a 12-hour clock on the phone. */
    public static byte[] BLE_COMMAND_a2d_setSystemData_pack(Context context) {
        BandPacket.Payload payload = putTime(new BandPacket.Payload(), Calendar.getInstance());
        payload.putByte(DateFormat.is24HourFormat(context) ? 1 : 0);
        return kct(CMD_SET_SYSTEM, payload);
    }

    /**
     * @param type type of data to sync
     * @param date start of the sync, as yyyy-MM-dd-HH-mm-ss (each field sent as a number)
     */
    public static byte[] BLE_COMMAND_a2d_synData_pack(int type, String date) {
        BandPacket.Payload payload = new BandPacket.Payload().putByte(type);
        String[] fields = date.split("-");
        payload.putShort(Integer.parseInt(fields[0]));
        for (int i = 1; i < fields.length; i++) {
            payload.putByte(Integer.parseInt(fields[i]));
        }
        return kct(CMD_SYN_DATA, payload);
    }

    public static byte[] BLE_COMMAND_a2d_synRealData_pack(int type) {
        return kct(CMD_SYN_REAL_DATA, new BandPacket.Payload().putByte(type));
    }

    public static byte[] BLE_COMMAND_a2d_getBraceletSet_pack() {
        return kct(CMD_GET_BRACELET_SET, new BandPacket.Payload());
    }

    /** Keys sex, age, height, weight, goal. */
    public static byte[] BLE_COMMAND_a2d_setInformation_pack(Context context, Map<String, Object> map) {
        BandPacket.Payload payload = new BandPacket.Payload()
                .putByte(intOf(map.get("sex")))
                .putByte(intOf(map.get("age")))
                .putShort(intOf(map.get("height")))
                .putShort(intOf(map.get("weight")))
                .putInt(intOf(map.get("goal")));
        return kct(CMD_SET_INFORMATION, payload);
    }

    /** One entry per alarm, keys enable, hour, minute, repeat, type. */
    public static byte[] BLE_COMMAND_a2d_setAlarmClock_pack(List<? extends Map<String, Object>> alarms) {
        BandPacket.Payload payload = new BandPacket.Payload().putByte(alarms.size());
        for (Map<String, Object> alarm : alarms) {
            payload.putByte(intOf(alarm.get("enable")))
                    .putByte(intOf(alarm.get("hour")))
                    .putByte(intOf(alarm.get("minute")))
                    .putByte(repeatOf(alarm.get("repeat")))
                    .putByte(intOf(alarm.get("type")));
        }
        return kct(CMD_SET_ALARM_CLOCK, payload);
    }

    /** Keys enable, start, end, repeat, time (check interval), threshold. */
    public static byte[] BLE_COMMAND_a2d_setSedentary_pack(Map<String, Object> map) {
        BandPacket.Payload payload = new BandPacket.Payload()
                .putByte(intOf(map.get("enable")))
                .putShort(intOf(map.get("start")))
                .putShort(intOf(map.get("end")))
                .putByte(repeatOf(map.get("repeat")))
                .putShort(intOf(map.get("time")))
                .putShort(intOf(map.get("threshold")));
        return kct(CMD_SET_SEDENTARY, payload);
    }

    /** Keys code, lowTem, highTem (temperatures as signed bytes). */
    public static byte[] BLE_COMMAND_a2d_synWeatherData_pack(Map<String, Object> map) {
        BandPacket.Payload payload = new BandPacket.Payload()
                .putByte(intOf(map.get("code")))
                .putByte(intOf(map.get("lowTem")))
                .putByte(intOf(map.get("highTem")));
        return kct(CMD_WEATHER, payload);
    }

    public static byte[] BLE_COMMAND_a2d_setTakePhoto_pack(int state) {
        return kct(CMD_TAKE_PHOTO, new BandPacket.Payload().putByte(state));
    }

    public static byte[] BLE_COMMAND_a2d_findDevice_pack() {
        return kct(CMD_FIND_DEVICE, new BandPacket.Payload());
    }

    public static byte[] BLE_COMMAND_a2d_sendNotificationData_pack(int type, String message) {
        return kct(CMD_NOTIFICATION, new BandPacket.Payload().putByte(type).putString(message));
    }

    /** The time, the 12/24-hour setting and the time zone offset in minutes. */
    public static byte[] BLE_COMMAND_a2d_sendMTKTime_pack(Context context) {
        Calendar calendar = Calendar.getInstance();
        BandPacket.Payload payload = putTime(new BandPacket.Payload(), calendar)
                .putByte(DateFormat.is24HourFormat(context) ? 1 : 0)
                .putShort(TimeZone.getDefault().getOffset(calendar.getTimeInMillis()) / 60000);
        return mtk(CMD_MTK_TIME, payload);
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKConfig_pack() {
        return mtk(CMD_MTK_CONFIG, new BandPacket.Payload());
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKCurrentAllRun_pack() {
        return mtk(CMD_MTK_CURRENT_ALL_RUN, new BandPacket.Payload());
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKBurstSleep_pack() {
        return mtk(CMD_MTK_BURST_SLEEP, new BandPacket.Payload());
    }

    /** Asks for one packet of the sleep data: the total number of packets and the index wanted. */
    public static byte[] BLE_COMMAND_a2d_retMTKBurstSleep_pack(int packSum, int packIndex) {
        return mtk(CMD_MTK_BURST_SLEEP, new BandPacket.Payload().putShort(packSum).putShort(packIndex));
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKHeart_pack() {
        return mtk(CMD_MTK_HEART, new BandPacket.Payload());
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKSynUserInfo_pack(Context context, int target, int sex, int height, int weight) {
        BandPacket.Payload payload = new BandPacket.Payload()
                .putInt(target)
                .putByte(sex)
                .putShort(height)
                .putShort(weight);
        return mtk(CMD_MTK_SYN_USER_INFO, payload);
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKUnit_pack(int unit, int temp) {
        return mtk(CMD_MTK_UNIT, new BandPacket.Payload().putByte(unit).putByte(temp));
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKSOS_pack(int num, String phone) {
        return mtk(CMD_MTK_SOS, new BandPacket.Payload().putByte(num).putString(phone));
    }

    public static byte[] BLE_COMMAND_a2d_sendMTKFindDevice_pack(int state) {
        return mtk(CMD_MTK_FIND_DEVICE, new BandPacket.Payload().putByte(state));
    }

    /** Answers the band's music-control request that the player is open. */
    public static byte[] BLE_COMMAND_a2d_retMTKMusicOpen_pack() {
        return mtk(CMD_MTK_MUSIC, new BandPacket.Payload().putByte(1));
    }
}
