/*
 * Uploads one image file through the multipart path and keeps the returned "url" field in imgUrl
 * once the upload succeeds.
 */
package com.mirotix.android.request.http.minsheng;

import com.mirotix.android.util.AppException;

import java.io.File;

public class PictureUploadRequest extends MFileUploadRequest {

    public PictureUploadRequest(File file) {
        super(file);
    }

    public String imgUrl;

    @Override
    protected void fire(String data) throws AppException {
        imgUrl=data;
    }

}
