/*
 * Holds one boolean flag, isLoad, which is false until setLoad is called.
 */
package com.solronix.kamenglib.entity.web;

/**
 * 是否显示loading
 */
public class LoadingWebEntity {
    private boolean isLoad;

    public LoadingWebEntity(){

    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }
}
