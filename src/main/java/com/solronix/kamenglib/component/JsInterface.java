/*
 * Bridges web-page JavaScript into Java: each callHandler call from the page is forwarded
 * unchanged to the web presenter's submitForm.
 */
package com.solronix.kamenglib.component;

import android.webkit.JavascriptInterface;

import com.solronix.kamenglib.contract.WebContract;

/**
 * js to java
 *
 */

public class JsInterface {

    private WebContract.WebPresenter mPresenter;
    public JsInterface(WebContract.WebPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The annotation makes this method callable from page scripts.
     */
    @JavascriptInterface
    public void callHandler(String handlerName, String data,
                            String callbackId) {
        mPresenter.submitForm(handlerName,data,callbackId);
    }




}
