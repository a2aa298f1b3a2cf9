/*
 * Hosts three child fragments in one container and swaps between them with hide and show.
 * onFirstCreate builds the children and the tabs and opens the first tab, and each tab click calls
 * show with its index.
 */
package com.brarevio.sociality;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;

import com.brarevio.sociality.feed.FeedListFragment;
import com.brarevio.sociality.find.FindPeopleFragment;
import com.brarevio.sociality.group.fragment.GroupListFragment;

/**
 * The social part in one page: the feed, the groups and find people under a tab strip.
 */
public class SocialityFragment extends BaseFragment {

    private Fragment[] mChildren;
    private TextView[] mTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_sociality);
    }

    @Override
    public void onFirstCreate() {
        // The children are created once, so switching tabs reuses the same instances and keeps
        // their state.
        mChildren = new Fragment[]{new FeedListFragment(), new GroupListFragment(), new FindPeopleFragment()};
        mTabs = new TextView[]{(TextView) rootView.findViewById(R.id.sociality_tab_feed),
                (TextView) rootView.findViewById(R.id.sociality_tab_group),
                (TextView) rootView.findViewById(R.id.sociality_tab_people)};
        for (int i = 0; i < mTabs.length; i++) {
            // The loop variable is copied to a final local because the click listener must capture
            // a value that does not change.
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
        }
        show(0);
    }

    /**
     * A child is added the first time its tab is shown and only hidden or shown after that, so its
     * views stay alive. Every call also re-marks which tab is selected.
     */
    private void show(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mChildren.length; i++) {
            if (i == index) {
                if (mChildren[i].isAdded()) {
                    transaction.show(mChildren[i]);
                } else {
                    transaction.add(R.id.sociality_content, mChildren[i]);
                }
            } else if (mChildren[i].isAdded()) {
                transaction.hide(mChildren[i]);
            }
            mTabs[i].setSelected(i == index);
            // The colors are ARGB literals: the selected tab gets 0xFF4B84DD and the others get
            // 0xFF333333.
            mTabs[i].setTextColor(i == index ? 0xFF4B84DD : 0xFF333333);
        }
        // Committing with state loss allowed does not throw after the state has been saved, but
        // the switch may then be lost if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }
}
