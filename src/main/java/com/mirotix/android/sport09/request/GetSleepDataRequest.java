/*
 * Retrieves sleep samples, which the device can send in packets. A reply shorter than 10
 * characters is a [total, index] header: it switches this request to the packet form of the
 * command and starts it again. A longer reply is a JSON list of samples. The samples are sorted,
 * split into nights at 08:00 on the following day, and summed per mode into one SleepInfo per
 * night. Each SleepInfo is keyed by device address and end date, then saved. type, pack_sum and
 * pack_index persist on the object between starts.
 */
package com.mirotix.android.sport09.request;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.sport09.model.SleepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetSleepDataRequest extends KCTRequest {
    /**
     * These values choose the command in sendMessage. type starts at 0, which, like 1, sends the
     * plain request.
     */
    public static final int REQUEST_TYPE_SLEEP_DATA = 1;// 获取睡眠数据
    public static final int REQUEST_TYPE_CORRECT_SLEEP_DATA = 2;// 获取睡眠数据
    private int type;
    /**
     * pack_sum and pack_index hold the last packet header received and are sent back with the
     * packet form of the command.
     */
    private int pack_sum;
    private int pack_index;
    /**
     * Holds the last night processed; getSleepInfo also overwrites it on each call.
     */
    public SleepInfo sleepInfo;

    public void setRequestType(int type) {
        this.type = type;
    }

    @Override
    public int getMessageType() {
        return 13;
    }

    @Override
    public void sendMessage() {
        if (type == REQUEST_TYPE_CORRECT_SLEEP_DATA)
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKBurstSleep_pack(pack_sum, pack_index));
        else
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_sendMTKBurstSleep_pack());
    }

    @Override
    public void fire(Object data) {
        try {
            if (data != null) {
                String jsonData = (String) data;
                // Length alone separates a header from sample data. For example, ["3","1"] has 9
                // characters and yields pack_sum 3 and pack_index 1. A non-numeric element throws
                // inside Integer.valueOf, and the catch below handles it.
                if (jsonData.length() < 10) {// 短数据为分包信息：[总包数, 当前包序号]
                    TypeToken<List<String>> token = new TypeToken<List<String>>() {
                    };
                    List<String> packageData = GsonParser.getInstance().fromJson(jsonData, token);
                    pack_sum = Integer.valueOf(packageData.get(0));
                    pack_index = Integer.valueOf(packageData.get(1));
                    // type must change before start() so that sendMessage picks the packet form.
                    // type is not reset afterwards, so any later start on this object sends that
                    // form again.
                    setRequestType(REQUEST_TYPE_CORRECT_SLEEP_DATA);
                    // start() re-checks the connection, sends the command and registers this same
                    // object with the manager again.
                    start();
                } else {
                    TypeToken<List<SleepData>> token = new TypeToken<List<SleepData>>() {
                    };
                    List<SleepData> datas = GsonParser.getInstance().fromJson(jsonData, token);
                    DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
                    if (!DataUtil.listIsNull(datas)) {
                        //排序
                        Collections.sort(datas);
                        // Each inner list is one night. Because it always holds the sample that
                        // opened it, getSleepInfo never receives an empty list.
                        List<List<SleepData>> allDatas = getSleepPartDatas(datas);
                        for (List<SleepData> sleepDatas : allDatas) {
                            SleepInfo mSleepInfo = getSleepInfo(sleepDatas);
                            // The id uses only the date part of the last sample's time, so two
                            // nights ending on the same date share one id.
                            String time = TimeUtil.reFormatTime(mSleepInfo.getTimeED(), "yyyy-M-dd HH:mm", "yyyy-M-dd");
                            mSleepInfo.setId_name(devInfo.getAddress() + "_" + time);
                            sleepInfo = mSleepInfo;
                            Util.saveSleepData(mSleepInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //　将第二天早上8点之后的归入下一天
    private List<List<SleepData>> getSleepPartDatas(List<SleepData> sleepDataList) {
        // Walks the sorted samples, grouping them by night. The first sample opens a group whose
        // cut-off is 08:00 on the day after that sample's date. A later sample joins the current
        // group unless it falls strictly after the cut-off; in that case it opens a new group with
        // its own cut-off. lastTime only marks whether a group has been opened. Empty input gives
        // an empty result.
        List<List<SleepData>> resultDatas = new ArrayList<>();
        List<SleepData> partData = null;
        long lastTime = 0;
        long lastEndTime = 0;
        for (SleepData sleepData : sleepDataList) {
            long sleepDataTime = TimeUtil.getLongTime(sleepData.getDate() + " " + sleepData.getTime(), "yyyy-M-dd HH:mm");
            if (lastTime == 0) {
                partData = new ArrayList<>();
                resultDatas.add(partData);
                lastTime = sleepDataTime;
                lastEndTime = TimeUtil.getLongTime(TimeUtil.getNextData(sleepData.getDate(), "yyyy-MM-dd") + " 08:00", "yyyy-M-dd HH:mm");
            } else {
                // For example, with a group opened at 22:00 on day D, a sample at 08:00 on D+1
                // stays in it, while one at 08:01 on D+1 starts the next group.
                if (sleepDataTime != lastEndTime) {
                    if (sleepDataTime > lastEndTime) {
                        partData = new ArrayList<>();
                        resultDatas.add(partData);
                        lastTime = sleepDataTime;
                        lastEndTime = TimeUtil.getLongTime(TimeUtil.getNextData(sleepData.getDate(), "yyyy-MM-dd") + " 08:00", "yyyy-M-dd HH:mm");
                    }
                }
            }
            // partData is never null here, because the first iteration always creates it.
            partData.add(sleepData);
        }

        return resultDatas;
    }

    /**
     * 获得本次睡眠的详细信息（一个List<SleepData>下的睡眠数据为一次完整的检测数据
     */
    private SleepInfo getSleepInfo(List<SleepData> datas) {
        // Each span between two consecutive samples is credited to the earlier sample's mode: 0 to
        // totalWakeTime, 1 to totalShallowTime, 2 to totalDeepTime. Any other mode adds to no
        // total, and the last sample's mode adds nothing. For example, samples at 23:00 mode 1,
        // 23:30 mode 2 and 01:00 mode 0 give 30 shallow minutes, 90 deep minutes and an allTime of
        // 120.
        long totalDeepTime = 0;
        long totalShallowTime = 0;
        long totalWakeTime = 0;
        int lastMode = 0;
        long lastTime = 0;
        for (SleepData sleepData : datas) {
            long time;
            if (lastTime == 0) {
                lastMode = sleepData.getMode();
                lastTime = TimeUtil.getLongTime(sleepData.getDate() + " " + sleepData.getTime(), "yyyy-MM-dd HH:mm");
            } else {
                time = TimeUtil.getLongTime(sleepData.getDate() + " " + sleepData.getTime(), "yyyy-MM-dd HH:mm") - lastTime;
                switch (lastMode) {
                    case 0:
                        totalWakeTime += time;
                        break;
                    case 1:
                        totalShallowTime += time;
                        break;
                    case 2:
                        totalDeepTime += time;
                        break;
                }
                lastMode = sleepData.getMode();
                lastTime = TimeUtil.getLongTime(sleepData.getDate() + " " + sleepData.getTime(), "yyyy-MM-dd HH:mm");
            }
        }

        // This assigns the sleepInfo field itself, not a local variable, so every call replaces
        // the field's value.
        sleepInfo = new SleepInfo();
        SleepData start = datas.get(0);
        sleepInfo.setTimeST(start.getDate() + " " + start.getTime());

        SleepData end = datas.get(datas.size() - 1);
        sleepInfo.setTimeED(end.getDate() + " " + end.getTime());

        // Millisecond totals become whole minutes by integer division, which drops any remainder.
        // Wake time appears only inside allTime, since no separate wake value is set.
        sleepInfo.setAllTime((int) ((totalDeepTime + totalShallowTime + totalWakeTime) / 1000 / 60));
        sleepInfo.setDeep((int) (totalDeepTime / 1000 / 60));
        sleepInfo.setShallow((int) (totalShallowTime / 1000 / 60));


        // starT and ed feed only the debug log, which compares the first-to-last span with the
        // summed mode time.
        long starT = TimeUtil.getLongTime(start.getDate() + " " + start.getTime(), "yyyy-MM-dd HH:mm");
        long ed = TimeUtil.getLongTime(end.getDate() + " " + end.getTime(), "yyyy-MM-dd HH:mm");

        Log.d("SleepTime", "总时间  ：" + (ed - starT));
        Log.d("SleepTime", "总时间1 ：" + (totalDeepTime + totalShallowTime + totalWakeTime) + " -->" + TimeUtil.changeTime((int) ((totalDeepTime + totalShallowTime + totalWakeTime) / 1000 / 60)));
        Log.d("SleepTime", "深度睡眠时间 ：" + totalDeepTime + " -->" + TimeUtil.changeTime((int) (totalDeepTime / 1000 / 60)));
        Log.d("SleepTime", "浅度睡眠时间 ：" + totalShallowTime + " -->" + TimeUtil.changeTime((int) (totalShallowTime / 1000 / 60)));
        Log.d("SleepTime", "清醒时间 ：" + totalWakeTime + " -->" + TimeUtil.changeTime((int) (totalWakeTime / 1000 / 60)));

        return sleepInfo;
    }

}
