/*
 * Builds a balance query for one phone number and, when the reply arrives, maps the whole reply
 * body onto an MSDataInfo.
 */
package com.mirotix.android.request.http.minsheng;

import com.mirotix.android.model.MSDataInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;

public class QueryBalanceRequest extends MinShengRequest {
    public MSDataInfo msDataInfo;


    public QueryBalanceRequest(String phoneNO) {
        addParams("interFace", "cr-Query-Num-Balance");
        addParams("key", "YOUR_API_KEY");
        addParams("tel", phoneNO);
    }

    @Override
    protected void fire(String data) throws AppException {
        // An AppException from parsing propagates to the caller and leaves msDataInfo unset.
        msDataInfo = GsonParser.getInstance().getBean(data, MSDataInfo.class);

    }

}
