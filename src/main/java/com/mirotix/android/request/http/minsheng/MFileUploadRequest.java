/*
 * Multipart image upload built on ImgRequest. The constructor puts the file under "photo" along
 * with a "desc" text part of "android". startUpload shows the loading dialog and hands the request
 * to AppController's multipart queue instead of the plain one. The URL, response parsing and error
 * toasts come from ImgRequest.
 */
package com.mirotix.android.request.http.minsheng;

import com.mirotix.android.application.AppController;
import com.mirotix.android.request.http.MultiPartRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MFileUploadRequest extends ImgRequest implements MultiPartRequest {

    private String url = "";
    private Map<String, File> uploadFiles;
    private Map<String, Object> uploadStrings;

    public MFileUploadRequest(File file) {
        super();

        // With a null file, both maps stay null, so getFileUploads and getStringUploads return
        // null.
        if (file != null) {
            uploadFiles = new HashMap<String, File>();
            uploadStrings = new HashMap<String, Object>();
            uploadFiles.put("photo", file);
            uploadStrings.put("desc", "android");
        }
    }

    public void startUpload() {
        showLoadingDialog();
        AppController.getInstance().addMultiPartRequest(this);
    }

    /**
     * Works like startUpload() but sets the tag before queuing.
     */
    public void startUpload(Object object) {
        showLoadingDialog();
        setTag(object);
        AppController.getInstance().addMultiPartRequest(this);
    }

    @Override
    protected String interfaceUrl() {
        return url;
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

    /**
     * Forces the loading dialog on, so the delivery methods dismiss it.
     */
    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getBodyContentType() {
        // Returns null in place of the JSON content type that ImgRequest declares.
        return null;
    }
}
