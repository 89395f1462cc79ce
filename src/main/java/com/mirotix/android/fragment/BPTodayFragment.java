/*
 * Lists today's blood pressure readings for the logged-in user's default device inside
 * FunctionBloodPressureHistAct, which must be the host because the callbacks cast getActivity() to
 * it. An SPRRequest is built once, on the first resume while tab 0 is current, and its
 * pressureDataList serves as this fragment's data. Each result or failure is reported to the
 * activity with code 1. Later resumes replay the stored list instead of requesting again, and
 * getBpList exposes it, returning null before any request exists.
 */
package com.mirotix.android.fragment;

import android.widget.ListView;

import com.mirotix.android.R;
import com.mirotix.android.activity.FunctionBloodPressureHistAct;
import com.mirotix.android.adapter.BPListAdapter;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.request.socket.SPRRequest;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BPTodayFragment extends BaseFragment {
    private final static String TAG = "BPTodayFragment";

    SPRRequest sprRequest;
    List<BloodPressureInfo> bloodPressureInfoList = new ArrayList<>();
    BPListAdapter bpListAdapter;
    String deviceId;

    ListView listView;


    public static BPTodayFragment newInstance() {
        BPTodayFragment fragment = new BPTodayFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // Requires a logged-in user with a default device; the device id is fixed when the view is
        // built.
        deviceId = LoginHelper.getLoginUser().getDefDev().getDeviceId();

        listView = (ListView) findViewById(R.id.listView);
        bpListAdapter = new BPListAdapter(getActivity(), bloodPressureInfoList, R.layout.item_bp_hist_data);
        listView.setAdapter(bpListAdapter);
    }

    private void getBPData() {
        // The request and its listener are created once; a later call only restarts the same
        // request with its original time parameter.
        if (sprRequest == null) {
            sprRequest = new SPRRequest();
            sprRequest.setRequestParam(deviceId, TimeUtil.formatRequestTime(System.currentTimeMillis()));
            sprRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    ((FunctionBloodPressureHistAct)getActivity()).showResult(sprRequest.pressureDataList, 1);
                    // A null or empty result keeps the rows already in the adapter; otherwise they
                    // are all replaced.
                    if(!DataUtil.listIsNull(sprRequest.pressureDataList)){
                        bpListAdapter.clearAll();
                        bpListAdapter.addList(sprRequest.pressureDataList, true);
                    }
                }

                @Override
                public void onFaild(String errorMsg) {
                    ((FunctionBloodPressureHistAct)getActivity()).showResult(null, 1);
                }
            });
        }
        sprRequest.start(getActivity());
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while this tab is the selected one, so a resume behind another tab does
        // nothing until a request exists.
        if(sprRequest == null){
            if(((FunctionBloodPressureHistAct)getActivity()).fragmentContorler.getCurrentTab()==0){
                getBPData();
                return;
            }
        }
        // Once a request exists, each resume pushes its current list to the activity again, which
        // may still be null if no response has arrived.
        if(sprRequest != null){
            ((FunctionBloodPressureHistAct)getActivity()).showResult(sprRequest.pressureDataList, 1);
        }
    }

    public List<BloodPressureInfo> getBpList(){
        return sprRequest == null?null:sprRequest.pressureDataList;
    }

    @Override
    protected int layoutId() {
        return R.layout.tab_bp_hist_today;
    }
}
