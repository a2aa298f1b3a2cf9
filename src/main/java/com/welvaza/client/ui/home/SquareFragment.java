package com.welvaza.client.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;

import com.welvaza.client.databinding.LayoutSquareFragmentBinding;
import com.welvaza.client.social.CosChatListFragment;
import com.welvaza.client.social.CsoFeedListFragment;
import com.welvaza.client.social.CsoGroupListFragment;
import com.welvaza.client.social.SwitchLogin;

/**
 * The square tab of the main screen: messages, feed and groups under one tab strip. The pages
 * need a login; each runs its own check in getUserVisibleHint and asks the host (SwitchLogin) to
 * show the home tab while logged out and this tab again after the login.
 */
public class SquareFragment extends BaseFragment {

    public static final int CHILD_CHAT = 0;
    public static final int CHILD_FEED = 1;
    public static final int CHILD_GROUP = 2;

    private LayoutSquareFragmentBinding binding;
    private SwitchLogin switchLogin;
    private Fragment[] children;
    private TextView[] tabs;
    /**
     * -1 until setCurrent has run with the pages built. checkCurrentLogin skips the check until
     * then.
     */
    private int current = -1;
    /**
     * The page asked for before the pages exist. Chat by default.
     */
    private int target = CHILD_CHAT;

    public void setSwitchLogin(SwitchLogin switchLogin) {
        this.switchLogin = switchLogin;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding and its view are kept for the fragment's life, like BaseFragment.initView.
        if (binding == null) {
            binding = LayoutSquareFragmentBinding.inflate(inflater, container, false);
            rootView = binding.getRoot();
        }
        // On a later onCreateView the kept view may still sit in its old container. A view cannot
        // have two parents, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onFirstCreate() {
        CosChatListFragment chat = new CosChatListFragment();
        // The host link is handed to the pages only here, so setSwitchLogin must be called before
        // the first view is created.
        chat.setSwitchLogin(switchLogin);
        CsoFeedListFragment feed = new CsoFeedListFragment();
        feed.setSwitchLogin(switchLogin);
        CsoGroupListFragment group = new CsoGroupListFragment();
        group.setSwitchLogin(switchLogin);
        children = new Fragment[]{chat, feed, group};
        tabs = new TextView[]{binding.squareTabChat, binding.squareTabFeed, binding.squareTabGroup};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrent(index);
                }
            });
        }
        setCurrent(target);
    }

    /**
     * Shows the page at index; before the view exists the index is kept and shown on creation.
     */
    public void setCurrent(int index) {
        // An index outside 0 to 2 is ignored and leaves target unchanged.
        if (index < 0 || index > CHILD_GROUP) return;
        target = index;
        // Before onFirstCreate only the target is stored.
        if (children == null) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < children.length; i++) {
            if (i == index) {
                if (children[i].isAdded()) {
                    transaction.show(children[i]);
                } else {
                    // Each page is added once, on its first show, then only shown and hidden,
                    // which keeps its state.
                    transaction.add(binding.squareContent.getId(), children[i]);
                }
            } else if (children[i].isAdded()) {
                transaction.hide(children[i]);
            }
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF4B84DD : 0xFF333333);
        }
        // Run now, so the page is attached when its login check below asks for its activity.
        transaction.commitNowAllowingStateLoss();
        current = index;
        checkCurrentLogin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checks again when the square tab comes back, e.g. when the host shows it after the
        // login.
        if (!hidden) checkCurrentLogin();
    }

    /**
     * The social pages check the login when asked whether they are visible to the user.
     */
    private void checkCurrentLogin() {
        // current is set only after the pages exist, so children is not null here.
        if (current >= 0 && !isHidden() && children[current].isAdded()) {
            // The result is ignored. The call is made for the page's own login check.
            children[current].getUserVisibleHint();
        }
    }
}
