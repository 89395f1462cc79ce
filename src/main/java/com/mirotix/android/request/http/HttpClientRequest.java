/*
 * Base for requests sent through the application controller's multipart queue. start shows the
 * loading dialog and then queues the request, and start(tag) sets the tag before delegating to
 * start.
 */
package com.mirotix.android.request.http;

import com.mirotix.android.application.AppController;

public abstract class HttpClientRequest extends BaseRequest {

    @Override
    public void start() {
        showLoadingDialog();
        AppController.getInstance().addMultiPartRequest(this);
    }

    @Override
    public void start(Object tag) {
        setTag(tag);
        start();
    }
}
