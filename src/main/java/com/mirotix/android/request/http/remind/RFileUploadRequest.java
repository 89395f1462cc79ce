/*
 * Describes a multipart upload to a URL chosen by the caller, with at most one file under the part
 * name "file" plus an optional map of text fields. startUpload shows the loading dialog and hands
 * the request to AppController's multipart queue, and the queue reads the parts through
 * getFileUploads and getStringUploads. Files and fields can only be set through the constructors,
 * because both add methods are empty.
 */
package com.mirotix.android.request.http.remind;

import com.mirotix.android.application.AppController;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.MultiPartRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RFileUploadRequest extends BaseRequest implements MultiPartRequest {
    /**
     * Null when the constructor received a null file, and at most one entry otherwise.
     */
    private Map<String, File> uploadFiles;
    /**
     * Holds the caller's map as given, and is null when the two-argument constructor is used.
     */
    private Map<String, Object> uploadStrings;
    private String url;

    /**
     * A null file leaves uploadFiles null, so getFileUploads returns null.
     */
    public RFileUploadRequest(File file, Map<String, Object> value, String url) {
        if (file != null) {
            uploadFiles = new HashMap<String, File>();
            uploadFiles.put("file", file);

        }
        this.url = url;
        uploadStrings = value;
    }

    public RFileUploadRequest(File file, String url) {
        if (file != null) {
            uploadFiles = new HashMap<String, File>();
            uploadFiles.put("file", file);

        }
        this.url = url;
    }

    public void startUpload(){
        showLoadingDialog();
        AppController.getInstance().addMultiPartRequest(this);
    }

    /**
     * The tag is set after the dialog is shown but before the request is queued.
     */
    public void startUpload(Object tag){
        showLoadingDialog();
        setTag(tag);
        AppController.getInstance().addMultiPartRequest(this);
    }

    @Override
    public void addFileUpload(String param, File file) {

    }

    @Override
    public void addStringUpload(String param, String content) {

    }

    @Override
    public Map<String, File> getFileUploads() {
        return uploadFiles;
    }

    @Override
    public Map<String, Object> getStringUploads() {
        return uploadStrings;
    }

    @Override
    protected String interfaceUrl() {
        return url;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getBodyContentType() {
        return null;
    }
}
