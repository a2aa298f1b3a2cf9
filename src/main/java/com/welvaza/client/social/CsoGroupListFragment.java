/*
 * Shows the group list, and requires a login whenever its visibility hint is read as visible while
 * logged out.
 */
package com.welvaza.client.social;

import cn.lanlarex.businessbase.base.LoginResultListener;

import com.brarevio.sociality.group.fragment.GroupListFragment;

/**
 * 群组页面
 */

public class CsoGroupListFragment extends GroupListFragment {
    SwitchLogin switchLogin;

    /**
     * Set this before the fragment can become visible while logged out, because getUserVisibleHint
     * calls switchLogin with no null check.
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
        // Calls switchFragment(0) at once and switchFragment(2) from the login callback. The hint
        // is returned as is.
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
