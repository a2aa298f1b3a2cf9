/*
 * A lazily created, process-wide group-info provider for the chat SDK. It keeps the Context from
 * its first creation and answers every group lookup with null.
 */
package com.brarevio.chat.provider;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class GroupInfoProviderImp implements RongIM.GroupInfoProvider {
    private Context context;
    private static GroupInfoProviderImp groupInfoProviderImp;
    /**
     * Only the first call's context is stored; later calls ignore their argument and return the
     * same instance.
     */
    public static GroupInfoProviderImp getInstance(Context context) {
        if (groupInfoProviderImp == null) {
            groupInfoProviderImp = new GroupInfoProviderImp(context);
        }
        return groupInfoProviderImp;
    }

    private GroupInfoProviderImp(Context context) {
        this.context = context;
    }

    @Override
    public Group getGroupInfo(String s) {

        // Null is returned for any group id, including null or empty ones.
        return null;
    }
}
