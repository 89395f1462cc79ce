/*
 * Asks the server to add score for a share of the given type with a GET to URL plus the type
 * number, then announces the result on the MessageBus.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.application.Config;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.util.AppException;

public class AddScoreByShareRequest extends BaseRequest {
    public static final String URL = Config.dataBaseUrl + "score/extra/";

    public static final int SHARE_TYPE_BP_DATA = 1;             //自己的血压
    public static final int SHARE_TYPE_HR_DATA = 2;             //自己的心率
    public static final int SHARE_TYPE_STEP_DATA = 3;           //自己的步数
    public static final int SHARE_TYPE_SLEEP_DATA = 4;          //自己的睡眠结果
    public static final int SHARE_TYPE_WEEKLY_REPORT_DATA = 5;  //自己的运动周报

    public AddScoreByShareRequest(int type) {
        // The type is appended directly, so SHARE_TYPE_STEP_DATA (3) gives an address ending in
        // score/extra/3.
        super(Method.GET, URL + type, null);
    }

    @Override
    protected void fire(String data) throws AppException {
        super.fire(data);
        // Posted only after super.fire returns without throwing, with code 900 and a bare Object
        // as payload.
        MessageBus.getInstance().pushMessage(900, new Object());
    }

}
