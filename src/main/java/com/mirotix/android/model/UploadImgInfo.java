/*
 * Holds an image for upload as a Bitmap and, optionally, the File it came from or was saved to.
 */
package com.mirotix.android.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 上传图片信息
 */
public class UploadImgInfo {
    Bitmap imgPhoto;
    File imgFile;

    public UploadImgInfo(Bitmap imgPhoto, File imgFile) {
        this.imgPhoto = imgPhoto;
        this.imgFile = imgFile;
    }
    /**
     * Only the bitmap is set here, so getImgFile returns null until setImgFile is called.
     */
    public UploadImgInfo(Bitmap imgPhoto) {
        this.imgPhoto = imgPhoto;
    }

    public Bitmap getImgPhoto() {
        return imgPhoto;
    }

    public void setImgPhoto(Bitmap imgPhoto) {
        this.imgPhoto = imgPhoto;
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
    }

}
