/*
 * Turns JSON strings received from the device into saved records tagged with the default device's
 * address. analysisData and realTimeData parse with GsonParser and return null on AppException.
 * The three save methods build HeartRateData, StepData or HistorySportInfo from the parsed models
 * and hand the list to Util. Each record's id_name is the device address, "_" and a formatted
 * time, so two records from the same device with the same time text get the same id.
 */
package com.mirotix.android.sport_l5.util;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.HeartRateData;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.model.HistorySportInfo;
import com.mirotix.android.sport_l5.model.HistorySportModel;
import com.mirotix.android.sport_l5.model.L5Model;
import com.mirotix.android.sport_l5.model.RealTimeStepData;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataParser {

    public static DevInfo getDevInfo() {
        return LoginHelper.getLoginUser().getDefDev();
    }

    /**
     * 心率时间格式化
     *
     * @return
     */
    public static String resultHRTime(L5Model l5Model) {
        // Parts are joined without zero padding, so month 3 and minute 5 appear as "3" and "5",
        // not "03" and "05".
        String time = l5Model.getYear() + "-" + l5Model.getMonth() + "-" + l5Model.getDay() + " " + l5Model.getHour() + ":" + l5Model.getMinute() + ":" + l5Model.getSecond();
        return time;
    }

    /**
     * 数据起始时间
     *
     * @return
     */
    public static String resultStepTime(L5Model l5Model) {
        String time = l5Model.getYear() + "-" + l5Model.getMonth() + "-" + l5Model.getDay();
        return time;
    }


    /**
     * 历史运动数据开始时间
     *
     * @return
     */
    public static String resultHSStartTime(HistorySportModel hs) {
        // Produces "yyyy-MM-dd HH:mm", the pattern HistroySportUtil.getDuration parses, so start
        // and end must keep this shape.
        String time = hs.getYear() + "-" + updateTime(hs.getMonth()) + "-" + updateTime(hs.getDay()) + " " + updateTime(hs.getStartHour()) + ":" + updateTime(hs.getStartMin());
        return time;
    }

    /**
     * 历史运动数据结束时间
     *
     * @return
     */
    public static String resultHSEndTime(HistorySportModel hs) {
        String time = hs.getYear() + "-" + updateTime(hs.getMonth()) + "-" + updateTime(hs.getDay()) + " " + updateTime(hs.getEndHour()) + ":" + updateTime(hs.getEndMin());
        return time;
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
     */
    public static String updateTime(int time) {
        String amTime = "";
        if (time < 10) {
            amTime = 0 + "" + time;
        } else {
            amTime = String.valueOf(time);
        }
        return amTime;
    }


    /**
     * 心率数据存储解析
     *
     * @param data
     */
    public static void savaHRData(Object data) {
        // A parse failure gives null here, and saving is then skipped through the listIsNull
        // check.
        List<L5Model> datas = analysisData(data);

        List<HeartRateData> hrData = new ArrayList<>();
        if (!DataUtil.listIsNull(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                HeartRateData hr = new HeartRateData();
                hr.setHeart(datas.get(i).getHeart());
                hr.setDate(resultHRTime(datas.get(i)));
                // The time in the id has seconds, so readings taken in different seconds get
                // different ids.
                hr.setId_name(getDevInfo().getAddress() + "_" + resultHRTime(datas.get(i)));
                hrData.add(hr);
            }
            // Sorted in the order HeartRateData defines before the whole list is saved.
            Collections.sort(hrData);
            Util.saveHeartRateData(hrData);
        }
    }

    public static void savaStepData(Object data) {
        List<L5Model> datas = analysisData(data);
        if (!DataUtil.listIsNull(datas)) {

            List<StepData> stepList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                // Entries with no steps are dropped completely, so their calorie and distance
                // values are not saved either.
                if (datas.get(i).getStep() > 0) {
                    StepData step = new StepData();
                    step.setCalorie((long) datas.get(i).getCalorie());
                    step.setDistance((long) datas.get(i).getDistance());
                    step.setDate(resultStepTime(datas.get(i)));
                    step.setStep(datas.get(i).getStep());
                    step.setId_name(getDevInfo().getAddress() + "_" + resultStepTime(datas.get(i)));
                    stepList.add(step);
                }


            }

            // stepList is never null here; the size check skips saving when every entry was
            // dropped.
            if (stepList != null && stepList.size() > 0) {
                Util.saveStepData(stepList);
            }


        }
    }


    /**
     * 历史运动数据数据存储解析
     *
     * @param data
     */
    public static void savaHistorySportData(String data) {
        try {
            TypeToken<List<HistorySportModel>> token = new TypeToken<List<HistorySportModel>>() {
            };
            // A parse failure raises AppException, which is printed below, and nothing is saved.
            List<HistorySportModel> datas = GsonParser.getInstance().fromJson(data, token);
            if (!DataUtil.listIsNull(datas)) {
                List<HistorySportInfo> hsList = new ArrayList<HistorySportInfo>();
                for (int i = 0; i < datas.size(); i++) {
                    HistorySportInfo hsInfo = new HistorySportInfo();
                    // The id uses the start time to the minute, so two sessions starting in the
                    // same minute on one device share an id.
                    hsInfo.setId_name(getDevInfo().getAddress() + "_" + resultHSStartTime(datas.get(i)));
                    hsInfo.setStartTime(resultHSStartTime(datas.get(i)));
                    hsInfo.setEndTime(resultHSEndTime(datas.get(i)));
                    hsInfo.setType(datas.get(i).getType());
                    hsInfo.setStep(datas.get(i).getStep());
                    hsInfo.setCalorie(datas.get(i).getCalorie());
                    hsList.add(hsInfo);
                }
                if (hsList != null && hsList.size() > 0) {
                    Util.saveHistroySportData(hsList);
                }
            }

        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析数据
     *
     * @param data
     * @return
     */
    public static List<L5Model> analysisData(Object data) {
        try {
            TypeToken<List<L5Model>> token = new TypeToken<List<L5Model>>() {
            };
            // data must be a String; anything else throws ClassCastException, which is not caught
            // here because only AppException is.
            List<L5Model> datas = GsonParser.getInstance().fromJson((String) data, token);
            return datas;
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 实时数据解析
     *
     * @param data
     * @return
     */
    public static RealTimeStepData realTimeData(Object data) {
        try {
            TypeToken<RealTimeStepData> token = new TypeToken<RealTimeStepData>() {
            };
            // Same String cast and error handling as analysisData, but the JSON must be a single
            // object, not a list.
            RealTimeStepData datas = GsonParser.getInstance().fromJson((String) data, token);
            return datas;
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }
}
