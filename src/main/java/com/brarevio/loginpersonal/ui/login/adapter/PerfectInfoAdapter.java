/*
 * Backs a fragment pager with a list owned by the caller: page i is the fragment at index i, and
 * the page count is the size of the list.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the onboarding pager: one fragment per step, in list order.
 */
public class PerfectInfoAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied; getItem throws if a position lies outside the list.
     */
    private final ArrayList<Fragment> mFragments;

    public PerfectInfoAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
