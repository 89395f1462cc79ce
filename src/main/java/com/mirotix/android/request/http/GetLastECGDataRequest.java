/*
 * Fetches ECG history for one device and maps the reply onto a single ECGDataInfo through Gson,
 * showing a loading dialog meanwhile.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.model.ECGDataInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

public class GetLastECGDataRequest extends BaseRequest{
    public ECGDataInfo ecgDataInfo;

    /**
     * Call this before starting, because no constructor adds deviceID.
     */
    public void setRequestParams(String deviceId){
        addParams("deviceID",deviceId);
    }

    @Override
    protected void fire(String resultData) throws AppException {
        // An empty reply leaves ecgDataInfo null.
        if(!StringUtil.isNull(resultData)){
            ecgDataInfo= GsonParser.getInstance().getBean(resultData,ECGDataInfo.class);
        }
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected String interfaceUrl() {
        return "ecg/History";
    }
}
