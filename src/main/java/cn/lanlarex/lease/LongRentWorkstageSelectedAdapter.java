package cn.lanlarex.lease;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the workstage screen's bottom panel: the selected desks, then the lease rules. The
 * tab titles follow the same order.
 */
public class LongRentWorkstageSelectedAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public LongRentWorkstageSelectedAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the rules title, so the list must hold the
        // selected-desks fragment first and the rules fragment second.
        return position == 0 ? "Selected desks" : "Lease rules";
    }
}
