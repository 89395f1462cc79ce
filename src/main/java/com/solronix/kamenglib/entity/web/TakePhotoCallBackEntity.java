/*
 * Wraps one thumbPic string given to the constructor. Nothing checks its content or format.
 */
package com.solronix.kamenglib.entity.web;

public class TakePhotoCallBackEntity {
    private String thumbPic;

    public TakePhotoCallBackEntity(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public String getThumbPic() {
        return thumbPic;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }
}
