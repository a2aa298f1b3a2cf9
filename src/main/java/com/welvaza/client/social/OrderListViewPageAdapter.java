/*
 * Pager adapter over a replaceable list of fragments with tab titles given as string resource ids.
 * Unique item ids combined with POSITION_NONE let a new fragment list show after
 * notifyDataSetChanged.
 */
package com.welvaza.client.social;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class OrderListViewPageAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until setFragments. setFragments stores the caller's list
     * itself.
     */
    private ArrayList<? extends Fragment> fragments= new ArrayList<>();
    private int[] title;

    public OrderListViewPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context=context;
    }

    public ArrayList<? extends Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    public int[] getTitle() {
        return title;
    }

    public void setTitle(int[] title) {
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // title must hold a resource id for every page index, or this throws.
        return context.getString(title[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter keys its fragments by item id. Using the fragment's hashCode gives
        // a different fragment at the same position a new id instead of reusing the old page.
        Fragment fragment = fragments.get(position);
        return fragment.hashCode();
    }
    /**
     * POSITION_NONE makes notifyDataSetChanged drop and re-create every page instead of keeping
     * existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        //始终强制刷新页面
        return POSITION_NONE;
    }



}
