/*
 * Has the same shape as PageActionEntity, with a stepCode, url, depiction and payload of type T,
 * plus an extra destroyed flag. The two are separate classes, so changing one does not change the
 * other.
 */
package com.solronix.kamenglib.entity.web;

public class PageJumpEntity<T> {
    private String stepCode;
    private T data;
    private String url;
    private String depiction;
    /**
     * destroyed defaults to false, and only setDestroyed changes it.
     */
    private boolean destroyed;

    public PageJumpEntity(){
    }

    public T getData() {
        return data;
    }

    public String getDepiction() {
        return depiction;
    }

    public String getStepCode() {
        return stepCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
