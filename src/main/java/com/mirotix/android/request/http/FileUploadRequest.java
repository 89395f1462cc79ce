/*
 * Builds a multipart upload that carries at most one file, under the part name "file", plus an
 * optional map of extra form values, and posts them to an address the caller passes in. The base
 * request reads the parts back through getFileUploads and getStringUploads. startUpload shows the
 * loading dialog first and then hands the request to the application controller's multipart queue,
 * so the parts must be supplied in the constructor before starting.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.application.AppController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadRequest extends BaseRequest implements MultiPartRequest {

    private String url;
    private Map<String, File> uploadFiles;
    private Map<String, Object> uploadStrings;

    /**
     * A null file leaves uploadFiles null rather than empty, so getFileUploads then returns null.
     */
    public FileUploadRequest(File file, Map<String, Object> uploadStrings, String url) {
        if (file != null) {
            this.uploadFiles = new HashMap<>();
            this.uploadFiles.put("file", file);
        }
        this.url = url;
        this.uploadStrings = uploadStrings;
    }

    /**
     * This form never sets uploadStrings, so getStringUploads returns null.
     */
    public FileUploadRequest(File file, String url) {
        if (file != null) {
            this.uploadFiles = new HashMap<>();
            this.uploadFiles.put("file", file);
        }
        this.url = url;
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

    public void startUpload() {
        showLoadingDialog();
        AppController.getInstance().addMultiPartRequest(this);
    }

    /**
     * The tag is set before queuing, so the request already carries it when the controller
     * receives it.
     */
    public void startUpload(Object tag) {
        showLoadingDialog();
        setTag(tag);
        AppController.getInstance().addMultiPartRequest(this);
    }

    @Override
    public String getBodyContentType() {
        return null;
    }
}
