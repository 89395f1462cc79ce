package com.mirotix.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter that repeats its real pages over a long range so the pager can be swiped round in
 * both directions. Pager position p shows real page p % getRealCount(); subclasses build the page
 * for a real position in getFragment. Callers start near getCount() / 2.
 */
public abstract class InfiniteFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    /**
     * Half of it (600) is a multiple of 3, 4 and 5, the page counts in use, so the callers' start
     * position getCount() / 2 - getRealCount() % (getCount() / 2) lands on real page 0.
     */
    private static final int INFINITE_COUNT = 1200;

    private List<T> datas;

    public InfiniteFragmentStatePagerAdapter(FragmentManager fm, List<T> datas) {
        super(fm);
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        int realPos = position % getRealCount();
        return getFragment(datas.get(realPos), realPos);
    }

    /**
     * With no real pages there is nothing to repeat, so the pager is empty.
     */
    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : INFINITE_COUNT;
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Builds the page of the real position pos; item is datas.get(pos).
     */
    public abstract Fragment getFragment(T item, int pos);
}
