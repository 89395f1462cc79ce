package com.mirotix.android.sport_l5.service;

/**
 * EventBus event posted by L5DataService: message is the band's command id, object the
 * command's result (as JSON text).
 */
public class MessageEvent {
    private int message;
    private Object object;

    public MessageEvent(int message, Object object) {
        this.message = message;
        this.object = object;
    }

    public int getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
