/*
 * Carries an image name together with user name, user address and iDcard values as four
 * independent string properties.
 */
package com.solronix.kamenglib.entity.http.res;

public class UploadImageRespEntity {
    private String imgName;
    private String userAddress;
    private String userName;
    private String iDcard;

    public UploadImageRespEntity(){
    }

    public String getImgName() {
        return imgName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessors keep the field's spelling, getiDcard and setiDcard, so they pair with the
     * field iDcard exactly as it is written.
     */
    public String getiDcard() {
        return iDcard;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setiDcard(String iDcard) {
        this.iDcard = iDcard;
    }
}
