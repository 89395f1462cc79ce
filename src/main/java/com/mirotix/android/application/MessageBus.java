package com.mirotix.android.application;

import android.os.Looper;

import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ThreadManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内消息总线: a message is a number (what) and a payload. Screens subscribe a CallBack to a
 * number under a tag (mostly themselves) and drop all their subscriptions by that tag when they
 * go. Callbacks run on the main thread (a push from another thread is posted to it); a callback
 * whose subscription was dropped before its turn is not run.
 */
public class MessageBus {

    private static MessageBus instance;

    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    private MessageBus() {
    }

    public static synchronized MessageBus getInstance() {
        if (instance == null) {
            instance = new MessageBus();
        }
        return instance;
    }

    public void subscribeMessage(int what, CallBack callBack, Object tag) {
        if (callBack == null) {
            return;
        }
        subscriptions.add(new Subscription(what, callBack, tag));
    }

    public void unSubscribeByTag(Object tag) {
        for (Subscription subscription : subscriptions) {
            if (subscription.tag == tag) {
                subscriptions.remove(subscription);
            }
        }
    }

    /**
     * Hands data to every callback subscribed to what, in the order of subscription.
     */
    public void pushMessage(int what, final Object data) {
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : subscriptions) {
            if (subscription.what != what) {
                continue;
            }
            if (onMainThread) {
                if (subscriptions.contains(subscription)) {
                    subscription.callBack.onCall(data);
                }
            } else {
                ThreadManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriptions.contains(subscription)) {
                            subscription.callBack.onCall(data);
                        }
                    }
                });
            }
        }
    }

    private static class Subscription {
        final int what;
        final CallBack callBack;
        final Object tag;

        Subscription(int what, CallBack callBack, Object tag) {
            this.what = what;
            this.callBack = callBack;
            this.tag = tag;
        }
    }
}
