package com.solronix.kamenglib.entity.web;

/**
 * The state that every answer to the web page carries ("0" ok, else a failure code).
 */
public class StateEntity {
    private String state;

    public StateEntity(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
