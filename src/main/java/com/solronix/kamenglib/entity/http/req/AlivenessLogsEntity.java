/*
 * Batches liveness log records into one request that also carries the token, timestamp and iccid
 * set up by BaseReqEntity.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

import java.util.List;

public class AlivenessLogsEntity extends BaseReqEntity {
    private List<AlivenessLogEntity> logList;

    /**
     * The list is kept by reference, so later changes to the caller's list show up here.
     */
    public AlivenessLogsEntity(Context context, List<AlivenessLogEntity> logList, String iccid) {
        super(context, iccid);
        this.logList = logList;
    }

    public List<AlivenessLogEntity> getLogList() {
        return logList;
    }

    public void setLogList(List<AlivenessLogEntity> logList) {
        this.logList = logList;
    }
}
