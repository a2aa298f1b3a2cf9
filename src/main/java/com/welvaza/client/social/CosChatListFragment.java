/*
 * Shows the conversation list. Whenever its visibility hint is read while the user is logged out,
 * it asks for a login and has switchLogin change fragments.
 */
package com.welvaza.client.social;

import cn.lanlarex.businessbase.base.LoginResultListener;

import com.brarevio.sociality.chat.ConversationListStaticFragment;

/**
 * 消息页面
 */

public class CosChatListFragment extends ConversationListStaticFragment {

    /**
     * 首页tab
     */
    SwitchLogin switchLogin;


    /**
     * Must be set before the fragment becomes visible to a logged-out user, because
     * getUserVisibleHint uses switchLogin without a null check.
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
        // Calls switchFragment(0) at once and switchFragment(2) only when the login listener
        // fires. The hint value is returned unchanged either way.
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
