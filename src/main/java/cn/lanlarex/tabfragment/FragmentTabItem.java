package cn.lanlarex.tabfragment;

import android.support.v4.app.Fragment;

/**
 * One page of a TabFragment: the tab's title and the fragment shown under it.
 */
public class FragmentTabItem {
    private final String name;
    private final Fragment fragment;

    /**
     * Both values are kept as given; nothing here checks them for null.
     */
    public FragmentTabItem(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
