/*
 * Fetches one device's location history for a given time. setRequestParam sends deviceID and time
 * and also keeps the time locally. After the AHT reply, callers can use getTime to pair
 * locationList with the time they asked for.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.model.LocationInfo;
import com.mirotix.android.util.GsonParser;

import java.util.List;

import org.json.JSONObject;

public class SHTRequest extends Request {
    public String deviceID;
    public List<LocationInfo> locationList;
    /**
     * Set only by setRequestParam; the reply is not read back into it.
     */
    public String time;

    public void setRequestParam(String deviceID, String time) {
        addParamas("deviceID", deviceID);
        addParamas("time", time);
        this.time = time;
    }


    @Override
    public int getRequestType() {
        return 1;
    }

    public String getTime() {
        return time;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SHT";
    }

    @Override
    public String getRespCmd() {
        return "AHT";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            deviceID = jsonObject.optString("deviceID");
            // The array arrives under the key history; when it is absent or empty, locationList
            // remains null.
            String locationData = jsonObject.optString("history");
            if (!StringUtil.isNull(locationData)) {
                TypeToken<List<LocationInfo>> tt = new TypeToken<List<LocationInfo>>() {
                };
                locationList = GsonParser.getInstance().fromJson(locationData, tt);
            }
        } catch (Exception e) {
            // Catches Gson failures as well as JSON ones; deviceID may then be set while
            // locationList is not.
            e.printStackTrace();
        }

    }


}
