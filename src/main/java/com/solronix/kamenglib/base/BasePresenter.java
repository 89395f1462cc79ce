/*
 * Keeps a view reference from create until destroy and groups Rx subscriptions so destroy can
 * unsubscribe them all; pause, resume and stop do nothing unless overridden.
 */
package com.solronix.kamenglib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.kamenglib.component.IPresenter;
import com.solronix.kamenglib.component.IView;

import rx.subscriptions.CompositeSubscription;

/**
 * Do something common
 */
public abstract class BasePresenter<T extends IView> implements IPresenter<T> {
    protected T view;
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void create(T view, @Nullable Bundle savedInstanceState) {
        this.view = view;
    }

    @Override
    public void destroy() {
        view = null;
        // clear unsubscribes everything but leaves the composite usable for later additions.
        subscriptions.clear();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }
}
