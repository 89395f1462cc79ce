package com.mirotix.android.thirdparty.transition;

import android.app.Activity;

/**
 * Ends screens with a transition instead of the default window animation.
 */
public class TransitionController {
    private static TransitionController instance;

    private TransitionController() {
    }

    public static synchronized TransitionController getInstance() {
        if (instance == null) {
            instance = new TransitionController();
        }
        return instance;
    }

    /**
     * Finishes the activity; the screen below fades in while this one fades out.
     */
    public void exitActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
