/*
 * Shows the feed list. If its visibility hint is read while the user is logged out, it starts a
 * login and redirects through switchLogin.
 */
package com.welvaza.client.social;

import cn.lanlarex.businessbase.base.LoginResultListener;

import com.brarevio.sociality.feed.FeedListFragment;

/**
 * 动态页面
 */

public class CsoFeedListFragment extends FeedListFragment {

    /**
     * 首页tab
     */
    SwitchLogin switchLogin;


    /**
     * Needs to be set before a logged-out user can see this fragment, since getUserVisibleHint
     * dereferences switchLogin directly.
     */
    public void setSwitchLogin(SwitchLogin switchLogin) {
        this.switchLogin = switchLogin;
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean is= super.getUserVisibleHint();
        if(!is){
            return is;
        }
        // Calls switchFragment(0) immediately and switchFragment(2) once login succeeds. A hidden
        // fragment returns early and triggers neither.
        if (!getParentActivity().checkLogin()){
            getParentActivity().checkLogin(new LoginResultListener() {
                @Override
                public void loginResultListener() {
                    switchLogin.switchFragment(2);
                }
            });
            switchLogin.switchFragment(0);
        }
        return is;
    }

}
