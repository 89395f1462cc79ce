package com.mirotix.android.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of a list at a time in one container. A fragment is added the first time its
 * tab is shown and afterwards only hidden and shown again, so it keeps its view and state. Hidden
 * fragments still get onResume with the activity; they can ask getCurrentTab whether they are the
 * one on screen.
 */
public class FragmentTabHandler {
    private FragmentActivity fragmentActivity;
    private List<Fragment> fragments;
    private int fragmentContentId;
    /**
     * -1 until the first showTab.
     */
    private int currentTab = -1;

    public FragmentTabHandler(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
    }

    /**
     * The index is a position in the fragment list. currentTab changes at once, before the
     * fragment's own onResume runs.
     */
    public void showTab(int index) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    ft.add(fragmentContentId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        currentTab = index;
        // State loss is allowed: a tab switch that lands after onSaveInstanceState is simply not
        // restored.
        ft.commitAllowingStateLoss();
        // Run now, so isAdded above is already true when the next showTab comes.
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
