/*
 * Static helpers that store and load per-device data for the band screens and the notification
 * listener. Settings are kept in PreferUtil under keys built as "dev_" + device address + a
 * suffix. Objects and lists are stored as Gson JSON, and boolean switches read as true until
 * written. Measurement records go through greenDAO DAOs from DbManager. Their Id_name keys begin
 * with the device address, so queries use either an exact "<address>_<date>" key or a prefix match
 * on the address. The device-list helpers put the newest device first in the logged-in user's list
 * and save the whole list back.
 */
package com.mirotix.android.sport09.util;

import android.bluetooth.BluetoothAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kct.bluetooth.bean.BluetoothLeDevice;
import com.mediatek.ctrl.notification.NotificationData;
import com.mirotix.android.db.DbManager;
import com.mirotix.android.greendao.HeartRateDataDao;
import com.mirotix.android.greendao.HistorySportInfoDao;
import com.mirotix.android.greendao.SleepInfoDao;
import com.mirotix.android.greendao.StepDataDao;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.model.Sport09ConfigInfo;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.model.UnitInfo;
import com.mirotix.android.sport_l5.model.HistorySportInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Util {


    /**
     * The display name is the last five characters of the address, e.g. "AA:BB:CC:DD:EE:FF" gives
     * "EE:FF".
     */
    public static void addSport09Device(String devModel, BluetoothLeDevice bluetoothLeDevice) {
        DevInfo devInfo = new DevInfo();
        devInfo.setDevModel(devModel);
        devInfo.setAddress(bluetoothLeDevice.getDevice().getAddress());
        devInfo.setName(bluetoothLeDevice.getDevice().getAddress().substring(bluetoothLeDevice.getDevice().getAddress().length() - 5, bluetoothLeDevice.getDevice().getAddress().length()));
        List<DevInfo> devList = LoginHelper.getLoginUser().getDevList();
        if (DataUtil.listIsNull(devList)) {
            devList = new ArrayList<DevInfo>();
        } else if (devList.contains(devInfo)) {
            devList.remove(devInfo);
        }
        devList.add(0, devInfo);
        // The whole list is saved back, including the newly created list when the user had none.
        LoginHelper.saveDevList(devList);
    }

    /**
     * Same as addSport09Device, but it takes a bare address and fixes the model to "SPORT09". An
     * address shorter than five characters makes substring throw.
     */
    public static void addSport09DeviceBluAddress(String blAddress) {
        DevInfo devInfo = new DevInfo();
        devInfo.setDevModel("SPORT09");
        devInfo.setAddress(blAddress);
        devInfo.setName(blAddress.substring(blAddress.length() - 5, blAddress.length()));
        List<DevInfo> devList = LoginHelper.getLoginUser().getDevList();
        if (DataUtil.listIsNull(devList)) {
            devList = new ArrayList<DevInfo>();
        } else if (devList.contains(devInfo)) {
            devList.remove(devInfo);
        }
        devList.add(0, devInfo);
        LoginHelper.saveDevList(devList);
    }


    /**
     * Overwrites any earlier config stored for the same address.
     */
    public static void saveDeviceConfig(Sport09ConfigInfo sportL5ConfigInfo, DevInfo devInfo) {
        PreferUtil.getInstance().putString(
                "dev_" + devInfo.getAddress() + "_config",
                new Gson().toJson(sportL5ConfigInfo));
    }

    public static Sport09ConfigInfo getDeviceConfig(String address) {
        Sport09ConfigInfo configInfo = null;
        // When nothing is stored, the empty default is passed to getBean. An AppException leaves
        // the result null.
        String config = PreferUtil.getInstance().getString(
                "dev_" + address + "_config", "");
        try {
            configInfo = GsonParser.getInstance()
                    .getBean(config, Sport09ConfigInfo.class);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return configInfo;
    }


    /**
     * Kept under its own key, apart from the band settings that Le6SavaData keeps under
     * "dev_<address>_config".
     */
    public static void saveLe6DevConfig(String sportL5ConfigInfo, DevInfo devInfo) {
        // The string is stored as given, without re-serializing. It must be JSON that
        // getLe6DevConfig can parse as Sport09ConfigInfo.
        PreferUtil.getInstance().putString(
                "dev_" + devInfo.getAddress() + "_le6Config",
                sportL5ConfigInfo);
    }

    /**
     * Parses the "dev_<address>_le6Config" value as the band's account settings (sex, height,
     * weight, goal). It returns null when parsing
     * throws AppException.
     */
    public static Sport09ConfigInfo getLe6DevConfig(String address) {
        Sport09ConfigInfo configInfo = null;
        String config = PreferUtil.getInstance().getString(
                "dev_" + address + "_le6Config", "");
        try {
            configInfo = GsonParser.getInstance()
                    .getBean(config, Sport09ConfigInfo.class);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return configInfo;
    }

    public static void saveDeviceUnit(UnitInfo unitInfo, DevInfo devInfo) {
        PreferUtil.getInstance().putString(
                "dev_" + devInfo.getAddress() + "_unit",
                new Gson().toJson(unitInfo));
    }

    /**
     * Same load pattern as getDeviceConfig: an AppException during parsing returns null.
     */
    public static UnitInfo getDeviceUnit(String address) {
        UnitInfo unitInfo = null;
        String config = PreferUtil.getInstance().getString(
                "dev_" + address + "_unit", "");
        try {
            unitInfo = GsonParser.getInstance()
                    .getBean(config, UnitInfo.class);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return unitInfo;
    }

    /**
     * Returns null when nothing is stored or parsing fails, and the listener then forwards
     * nothing.
     */
    public static List<String> getNotificationPackages(DevInfo devInfo) {
        String packages = PreferUtil.getInstance().getString(
                "dev_" + devInfo.getAddress() + "_notificationPackages", "");
        try {
            if (!StringUtil.isNull(packages)) {
                // The anonymous TypeToken subclass keeps the List<String> element type at runtime,
                // so Gson can build a list of strings.
                TypeToken<List<String>> token = new TypeToken<List<String>>() {
                };
                return GsonParser.getInstance().fromJson(packages, token);
            }

        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the whole stored list; the listener matches posting package names against these
     * entries.
     */
    public static void setNotificationPackages(DevInfo devInfo, List<String> packages) {
        PreferUtil.getInstance().putString(
                "dev_" + devInfo.getAddress() + "_notificationPackages", new Gson().toJson(packages));
    }

    /**
     * The true default means a device with no stored value counts as enabled.
     */
    public static boolean getNotificationEnable(DevInfo devInfo) {
        return PreferUtil.getInstance().getBoolean(
                "dev_" + devInfo.getAddress() + "_notificationEnable", true);
    }

    public static void setNotificationEnable(DevInfo devInfo, boolean enable) {
        PreferUtil.getInstance().putBoolean(
                "dev_" + devInfo.getAddress() + "_notificationEnable", enable);
    }

    /**
     * The notification listener reads this before forwarding dialer notifications.
     */
    public static boolean getPhoneNotificationEnable(DevInfo devInfo) {
        return PreferUtil.getInstance().getBoolean(
                "dev_" + devInfo.getAddress() + "_phoneNotificationEnable", true);
    }

    public static void setPhoneNotificationEnable(DevInfo devInfo, boolean enable) {
        PreferUtil.getInstance().putBoolean(
                "dev_" + devInfo.getAddress() + "_phoneNotificationEnable", enable);
    }

    public static boolean getMsnNotificationEnable(DevInfo devInfo) {
        return PreferUtil.getInstance().getBoolean(
                "dev_" + devInfo.getAddress() + "_msnNotificationEnable", true);
    }

    public static void setMsnNotificationEnable(DevInfo devInfo, boolean enable) {
        PreferUtil.getInstance().putBoolean(
                "dev_" + devInfo.getAddress() + "_msnNotificationEnable", enable);
    }

    public static boolean getAllNotificationEnable(DevInfo devInfo) {
        return PreferUtil.getInstance().getBoolean(
                "dev_" + devInfo.getAddress() + "_allNotificationEnable", true);
    }

    public static void setAllNotificationEnable(DevInfo devInfo, boolean enable) {
        PreferUtil.getInstance().putBoolean(
                "dev_" + devInfo.getAddress() + "_allNotificationEnable", enable);
    }

    /**
     * 是否是第一次设置通知
     * setNotificationSettingHasOpen 方法标记通知已经设置过了
     *
     * @return 如果返回真则代表没有设置过 否则，就是已经设置过
     */
    public static boolean isFirstSetNotification(DevInfo devInfo) {
        // Reads true until setNotificationSettingHasOpen writes false for this address.
        return PreferUtil.getInstance().getBoolean(
                "dev_" + devInfo.getAddress() + "_firstSettingNotification",
                true);
    }

    public static void setNotificationSettingHasOpen(DevInfo devInfo) {
        PreferUtil.getInstance().putBoolean(
                "dev_" + devInfo.getAddress() + "_firstSettingNotification",
                false);
    }

    public static void saveHeartRateData(List<HeartRateData> heartRateDatas) {
        // Runs as one transaction, and a row whose key already exists is replaced instead of
        // duplicated.
        DbManager.getInstance().getDaoSession().getHeartRateDataDao().insertOrReplaceInTx(heartRateDatas);
    }

    public static List<HeartRateData> getHeartRateDatas(DevInfo devInfo) {
        HeartRateDataDao heartRateDataDao = DbManager.getInstance().getDaoSession().getHeartRateDataDao();
        // The prefix match finds rows whose Id_name starts with the address. All matching rows are
        // sorted, then the first 30 in natural order are kept.
        List<HeartRateData> datas = heartRateDataDao.queryBuilder().where(HeartRateDataDao.Properties.Id_name.like(devInfo.getAddress() + "%")).list();
        if (!DataUtil.listIsNull(datas)) {
            Collections.sort(datas);
            // Keeps at most 30 rows after sorting by HeartRateData's compareTo: 45 matches give
            // the first 30, and 12 give all 12. The sublist is copied so the result does not
            // depend on a view of the query list.
            datas = new ArrayList<HeartRateData>(datas.subList(0, Math.min(30, datas.size())));
        }
        return datas;
    }

    /**
     * Returns entry 0 of the capped, sorted list, or null when the device has no heart-rate rows.
     */
    public static HeartRateData getHeartRateData(DevInfo devInfo) {
        List<HeartRateData> datas = getHeartRateDatas(devInfo);
        HeartRateData heartRateData = null;
        if (!DataUtil.listIsNull(datas)) {
            Collections.sort(datas);
            heartRateData = datas.get(0);
        }
        return heartRateData;
    }


    public static void saveStepData(List<StepData> stepDatas) {
        DbManager.getInstance().getDaoSession().getStepDataDao().insertOrReplaceInTx(stepDatas);
    }

    public static StepData getStepData(DevInfo devInfo, String date) {
        StepDataDao stepDataDao = DbManager.getInstance().getDaoSession().getStepDataDao();
        // Exact key "<address>_<date>"; returns the first match or null.
        List<StepData> datas = stepDataDao.queryBuilder().where(StepDataDao.Properties.Id_name.eq(devInfo.getAddress() + "_" + date)).list();
        return DataUtil.listIsNull(datas) ? null : datas.get(0);
    }

    public static StepData getStepData(DevInfo devInfo) {
        StepDataDao stepDataDao = DbManager.getInstance().getDaoSession().getStepDataDao();
        // The query orders by descending id, but Collections.sort then reorders by StepData's
        // compareTo. That comparison alone decides which row ends up at index 0.
        List<StepData> datas = stepDataDao.queryBuilder().where(StepDataDao.Properties.Id_name.like(devInfo.getAddress() + "%")).orderDesc(StepDataDao.Properties.Id).list();

        StepData stepData = null;
        if (!DataUtil.listIsNull(datas)) {
            Collections.sort(datas);
            stepData = datas.get(0);
        }
        return stepData;
    }

    public static void saveSleepData(SleepInfo sleepInfo) {
        // Single-record version of saveSleepDatas, with the same insert-or-replace behaviour.
        DbManager.getInstance().getDaoSession().getSleepInfoDao().insertOrReplaceInTx(sleepInfo);
    }

    public static void saveSleepDatas(List<SleepInfo> sleepInfos) {
        DbManager.getInstance().getDaoSession().getSleepInfoDao().insertOrReplaceInTx(sleepInfos);
    }

    public static SleepInfo getSleepData(DevInfo devInfo, String date) {
        SleepInfoDao sleepInfoDao = DbManager.getInstance().getDaoSession().getSleepInfoDao();
        // Exact key "<address>_<date>"; returns the first match or null.
        List<SleepInfo> datas = sleepInfoDao.queryBuilder().where(SleepInfoDao.Properties.Id_name.eq(devInfo.getAddress() + "_" + date)).list();
        return DataUtil.listIsNull(datas) ? null : datas.get(0);
    }

    public static SleepInfo getSleepData(DevInfo devInfo) {
        SleepInfoDao sleepInfoDao = DbManager.getInstance().getDaoSession().getSleepInfoDao();
        // Every matching row is loaded before sorting.
        List<SleepInfo> datas = sleepInfoDao.queryBuilder().where(SleepInfoDao.Properties.Id_name.like(devInfo.getAddress() + "%")).list();

        SleepInfo sleepInfo = null;
        if (!DataUtil.listIsNull(datas)) {
            Collections.sort(datas);
            sleepInfo = datas.get(0);
        }
        return sleepInfo;
    }


    public static void saveHistroySportData(List<HistorySportInfo> historySportInfos) {
        DbManager.getInstance().getDaoSession().getHistorySportInfoDao().insertOrReplaceInTx(historySportInfos);
    }

    /**
     * Same prefix query and 30-row cap as getHeartRateDatas; the copied sublist lets callers
     * change the result freely.
     */
    public static List<HistorySportInfo> getHistorySportDatas(DevInfo devInfo) {
        HistorySportInfoDao historySportInfoDao = DbManager.getInstance().getDaoSession().getHistorySportInfoDao();
        List<HistorySportInfo> datas = historySportInfoDao.queryBuilder().where(HistorySportInfoDao.Properties.Id_name.like(devInfo.getAddress() + "%")).list();
        if (!DataUtil.listIsNull(datas)) {
            Collections.sort(datas);
            datas = new ArrayList<HistorySportInfo>(datas.subList(0, Math.min(30, datas.size())));
        }
        return datas;
    }

    public static HistorySportInfo getLatelyHSData(DevInfo devInfo) {
        HistorySportInfoDao historySportInfoDao = DbManager.getInstance().getDaoSession().getHistorySportInfoDao();
        // Sorting covers every matching row, so entry 0 is the first in natural
        // order among all of them.
        List<HistorySportInfo> datas = historySportInfoDao.queryBuilder().where(HistorySportInfoDao.Properties.Id_name.like(devInfo.getAddress() + "%")).list();
        HistorySportInfo historySportInfo = null;
        if (!DataUtil.listIsNull(datas)) {
            Collections.sort(datas);
            historySportInfo = datas.get(0);
        }
        return historySportInfo;
    }


    public static NotificationData obtainNotificationData(String title, String text, String packageName, long when) {
        NotificationData ndata = null;
        try {
            // The text list holds the title first and the text second. The ticker carries the text
            // alone, which the listener passes as the joined title and body.
            ndata = new NotificationData();
            ndata.setPackageName(packageName);
            ndata.setTickerText(text);
            // Math.random() is in [0, 1), so the value is in [1000, 2000) and truncates to
            // 1000–1999. Two notifications can draw the same id.
            ndata.setMsgId((int) ((Math.random() * 1000) + 1000));
            String[] str = new String[]{title, text};
            ndata.setTextList(str);
            ndata.setWhen(when);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while filling the object makes the method return null.
            ndata = null;
        }
        return ndata;
    }

    public static boolean checkBle() {
        // Returns the enabled state of the default Bluetooth adapter.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.isEnabled();
    }
}
