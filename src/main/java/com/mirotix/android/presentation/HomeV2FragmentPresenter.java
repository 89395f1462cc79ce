/*
 * Presenter for the home fragment. It holds the view and a DevInfo given through setDevInfo, and
 * issues no requests.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.fragment.HomeV2Fragment;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.NDBRequest;
import com.mirotix.android.request.socket.SASRequest;
import com.mirotix.android.request.socket.SPWRequest;

public class HomeV2FragmentPresenter implements Presenter<HomeV2Fragment> {
    private HomeV2Fragment view;
    private DevInfo devInfo;
    private NDBRequest.Data data;
    private NDBRequest ndbRequest;
    private SASRequest sasRequest;
    SPWRequest spwRequest;

    public HomeV2FragmentPresenter() {

        // init has an empty body, so construction only leaves all fields null.
        init();
    }

    @Override
    public void setView(HomeV2Fragment view) {
        this.view = view;

    }

    /**
     * devInfo is not taken in the constructor, so it stays null until this is called.
     */
    public void setDevInfo(DevInfo devInfo) {
        this.devInfo = devInfo;
    }

    public void init() {
    }

}
