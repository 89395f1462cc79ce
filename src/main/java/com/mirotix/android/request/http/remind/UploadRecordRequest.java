/*
 * Uploads one file through RFileUploadRequest and keeps the server's raw reply in recodeName.
 */
package com.mirotix.android.request.http.remind;

import com.mirotix.android.util.AppException;

import java.io.File;

public class UploadRecordRequest extends RFileUploadRequest {
    public String recodeName;
    public UploadRecordRequest(File file, String url) {
        super(file, url);
    }

    @Override
    protected void fire(String result) throws AppException {
        // The reply is stored as given, without parsing, and the field stays null until a response
        // arrives.
        recodeName = result;
    }
}
