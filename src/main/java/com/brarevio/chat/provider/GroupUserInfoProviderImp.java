/*
 * A lazily created, process-wide provider of per-group user details for the chat SDK. Every lookup
 * returns null, whatever user and group ids are passed.
 */
package com.brarevio.chat.provider;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

public class GroupUserInfoProviderImp implements RongIM.GroupUserInfoProvider {
    private static GroupUserInfoProviderImp groupUserInfoProviderImp;
    /**
     * The private constructor means this method is the only way to obtain an instance.
     */
    public static GroupUserInfoProviderImp getInstance() {
        if (groupUserInfoProviderImp == null) {
            groupUserInfoProviderImp = new GroupUserInfoProviderImp();
        }
        return groupUserInfoProviderImp;
    }

    private GroupUserInfoProviderImp() {

    }
    @Override
    public GroupUserInfo getGroupUserInfo(String userId, String groupId) {


        return null;
    }

}
