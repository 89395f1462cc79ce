/*
 * A generic page action message: a stepCode, a url, a depiction string and a payload of type T
 * chosen by the caller. Every field starts null and is filled through setters.
 */
package com.solronix.kamenglib.entity.web;

public class PageActionEntity<T> {
    private String stepCode;
    /**
     * T has no bound, so any object type can be carried as data.
     */
    private T data;
    private String url;
    private String depiction;

    public PageActionEntity(){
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

    public void setData(T data) {
        this.data = data;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
