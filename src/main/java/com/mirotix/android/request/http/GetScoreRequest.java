/*
 * Queries the user's score with a GET request and keeps the "score" and "signContinuous" fields of
 * the reply. getScore and getContinuity return those strings as they arrived.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScoreRequest extends BaseRequest {
    private String level;
    private String signContinuous;
    private String socre;

    public String getScore() {
        return socre;
    }

    public String getLevel() {
        return level;
    }

    public String getContinuity() {
        return signContinuous;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    protected void fire(String resultData) throws AppException {
        try {
            // Missing fields become empty strings. A reply that is not a JSON object is only
            // printed, and the previous values are kept.
            JSONObject jsonObject = new JSONObject(resultData);
            signContinuous = jsonObject.optString("signContinuous");
            socre = jsonObject.optString("score");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String interfaceUrl() {
        return "score/query";
    }

}
