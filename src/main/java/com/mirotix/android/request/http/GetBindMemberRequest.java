/*
 * Asks for the people bound to one device, sending its deviceID, and shows a loading dialog while
 * it runs. fire unpacks the reply: the admin's values go into plain public fields, and the
 * "otherUser" array becomes bindUserList.
 */
package com.mirotix.android.request.http;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.model.FamilyMemberInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindMemberRequest extends BaseRequest {
    public String adminID;
    public String adminName;
    public String headIcon;
    public String adminPhone;
    public String adminRelation;

    public List<FamilyMemberInfo> bindUserList;

    /**
     * deviceID is added at construction, so each instance targets one device.
     */
    public GetBindMemberRequest(String deviceID) {
        addParams("deviceID", deviceID);
    }

    @Override
    protected void fire(String resultData) throws AppException {
        try {
            // optString turns missing fields into empty strings. bindUserList stays null when
            // "otherUser" is absent or empty.
            JSONObject jsonObject = new JSONObject(resultData);
            this.adminID = jsonObject.optString("adminID");
            this.adminName = jsonObject.optString("adminID");
            this.adminPhone = jsonObject.optString("adminPhone");
            this.adminRelation = jsonObject.optString("adminRelation");
            this.headIcon = jsonObject.optString("avatar");

            String member = jsonObject.optString("otherUser");
            if (!StringUtil.isNull(member)) {
                // The TypeToken carries the element type, so Gson builds FamilyMemberInfo objects
                // rather than generic maps.
                TypeToken<List<FamilyMemberInfo>> typeToken = new TypeToken<List<FamilyMemberInfo>>() {
                };
                this.bindUserList = GsonParser.getInstance().fromJson(member, typeToken);
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is only printed, and every field keeps its old
            // value.
            e.printStackTrace();
        }

    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected String interfaceUrl() {
        return "message/tracker/binded";
    }
}
