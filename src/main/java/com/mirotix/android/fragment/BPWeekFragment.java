/*
 * Shows blood pressure history grouped by day for the default device, as the tab at index 1 of
 * FunctionBloodPressureHistAct, reporting to the activity with code 2. It follows the same flow as
 * the today tab: an SPRRequest is created on the first resume while its tab is current, and later
 * resumes replay the stored pressureDataList. On success the flat list of readings is folded by
 * sortData into one BPHistInfo per date and handed to the adapter.
 */
package com.mirotix.android.fragment;

import android.widget.ListView;

import com.mirotix.android.R;
import com.mirotix.android.activity.FunctionBloodPressureHistAct;
import com.mirotix.android.adapter.BPHistListAdapter;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BPHistInfo;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.request.socket.SPRRequest;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BPWeekFragment extends BaseFragment {
    SPRRequest sprRequest;
    List<BPHistInfo> dataList = new ArrayList<>();
    BPHistListAdapter bpHistListAdapter;
    String deviceId;

    ListView listView;


    public static BPWeekFragment newInstance() {
        BPWeekFragment fragment = new BPWeekFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();

        listView = (ListView) findViewById(R.id.listView);
        bpHistListAdapter = new BPHistListAdapter(getActivity(), dataList, R.layout.item_bp_hist_date);
        listView.setAdapter(bpHistListAdapter);
    }
    @Override
    public void onResume() {
        super.onResume();
        if(sprRequest == null){
            if(((FunctionBloodPressureHistAct)getActivity()).fragmentContorler.getCurrentTab()==1){
                getBpData();
                return;
            }
        }
        if(sprRequest != null){
            ((FunctionBloodPressureHistAct)getActivity()).showResult(sprRequest.pressureDataList, 2);
        }
    }

    private void getBpData() {
        if (sprRequest == null) {
            sprRequest = new SPRRequest();
            // Unlike the today tab, passes a third argument of 30 to the request.
            sprRequest.setRequestParam(deviceId, TimeUtil.formatRequestTime(System.currentTimeMillis()), 30);
            sprRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ((FunctionBloodPressureHistAct)getActivity()).showResult(sprRequest.pressureDataList, 2);
                    // A null or empty result keeps the previous groups; otherwise the adapter is
                    // cleared and refilled.
                    if(!DataUtil.listIsNull(sprRequest.pressureDataList)){
                        bpHistListAdapter.clearAll();
                        List<BPHistInfo> resultList = sortData(sprRequest.pressureDataList);
                        bpHistListAdapter.addList(resultList, true);
                    }
                }

                @Override
                public void onFaild(String errorMsg) {
                    ((FunctionBloodPressureHistAct)getActivity()).showResult(null, 2);
                }
            });
        }
        sprRequest.start(getActivity());
    }

    /**
     * Builds groups by comparing each reading's date key only with the previous reading's key, so
     * readings must already be ordered by date for each date to appear once. Example: keys A, A,
     * B, A give groups A with two readings, B with one, then A again with one. Null or empty input
     * returns null.
     */
    private List<BPHistInfo> sortData(List<BloodPressureInfo> dataList){
        List<BPHistInfo> resultList;
        if(DataUtil.listIsNull(dataList)){
            resultList = null;
        }else{
            resultList = new ArrayList<>();
            String index = "";
            BPHistInfo bpHistInfo = null;
            for(BloodPressureInfo bloodPressureInfo: dataList){
                // Converts the "yyyyMMddHHmmss" timestamp into a FORMAT_7 string, which is both
                // the grouping key and the group's displayed time.
                String time = TimeUtil.reFormatTime(bloodPressureInfo.getTime(), "yyyyMMddHHmmss", TimeUtil.FORMAT_7);
                // A new group starts whenever the key differs from the previous reading's key; the
                // reading is then appended to the current group.
                if(!index.equals(time)){
                    bpHistInfo = new BPHistInfo();
                    bpHistInfo.setTime(time);
                    bpHistInfo.setBloodPressureInfoList(new ArrayList<BloodPressureInfo>());
                    resultList.add(bpHistInfo);
                    index = time;
                }
                bpHistInfo.getBloodPressureInfoList().add(bloodPressureInfo);
            }
        }
        return resultList;
    }
    public List<BloodPressureInfo> getBpList(){
        return sprRequest == null?null:sprRequest.pressureDataList;
    }
    @Override
    protected int layoutId() {
        return R.layout.tab_bp_hist_today;
    }
}
