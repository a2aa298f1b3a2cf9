/*
 * FragmentPagerAdapter over a caller-supplied fragment list with string-resource tab titles, set
 * up so that replacing the list and calling notifyDataSetChanged rebuilds every page.
 */
package cn.lanlarex.businessbase.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DefaultViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<? extends Fragment> fragments=new ArrayList();
    private int[] title;
    private Context context;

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

    public DefaultViewPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // title must hold a string resource id for each position in fragments, or this throws.
        return context.getString(title[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment= (Fragment) super.instantiateItem(container, position);
        return fragment;
    }


    @Override
    public long getItemId(int position) {
        // Ids come from the fragment's hashCode, so a new fragment at the same position gets a new
        // id and the pager does not reuse the old fragment's tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed on notifyDataSetChanged.
        return POSITION_NONE;
    }


}
