package com.brarevio.coupon.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.lanlarex.businessbase.base.DefaultViewPageAdapter;

import java.util.ArrayList;

/**
 * DefaultViewPageAdapter given its fragments and title string ids at construction; titles[i]
 * names fragments[i].
 */
public class BaseViewPageAdapter extends DefaultViewPageAdapter {

    /**
     * titles must match fragments one to one and in order. Both are set once, here.
     */
    public BaseViewPageAdapter(Context context, FragmentManager fm, ArrayList<? extends Fragment> fragments, int[] titles) {
        super(context, fm);
        setFragments(fragments);
        setTitle(titles);
    }
}
