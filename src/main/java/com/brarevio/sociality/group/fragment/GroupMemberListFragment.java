/*
 * Shows a paged list of one group's members or fans, and lets a group manager remove a member.
 * onFirstCreate reads the group and two flags from the fragment arguments. Each page request goes
 * loadData → getHttpObserver, which picks the fans or the members request, and the response is
 * handed to responseResult in the base class. Tapping a row opens that user's profile. A long
 * press can open a remove dialog, whose action calls updMemberByGroupMass; on success the row is
 * dropped locally and the activity result is set to OK.
 */
package com.brarevio.sociality.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.adapter.GroupMemberListAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GroupMemberListFragment extends LoadListFragment<UserVo>
        implements BaseRecyclerAdapter.OnRecyclerViewListener {

    /**
     * Set from the "GroupVo" argument in onFirstCreate; its id goes into every request, so it must
     * be set before the first loadData.
     */
    private GroupVo mGroupVo;
    private boolean isFans;//活动粉丝
    private boolean isFansManager;//俱乐部、活动添加管理员
    /**
     * Filled lazily the first time showRemove runs, then reused.
     */
    private UserVo myUser;

    @Override
    public void onFirstCreate() {
        super.onFirstCreate();
        mGroupVo = getArguments().getParcelable("GroupVo");
        // Both flags default to false when the argument is missing, which gives the plain member
        // list with removal allowed.
        isFans = getArguments().getBoolean("isFans", false);
        isFansManager = getArguments().getBoolean("isFansManager", false);
    }

    @Override
    protected void loadData(int start) {
        // The TypeToken tells the parser the full generic list type, which a plain class literal
        // cannot carry.
        getParentActivity().http(getHttpObserver(start), new TypeToken<UWResultList<List<UserVo>>>() {
        }.getType(), false, new INewHttpResponse<UWResultList<List<UserVo>>>() {
            @Override
            public void onResponse(UWResultList<List<UserVo>> userVoUWResultList) {
                responseResult(userVoUWResultList);
            }
        });
    }

    @Override
    protected BaseListAdapter createAdapter() {
        GroupMemberListAdapter adapter = new GroupMemberListAdapter();
        adapter.setType(0);
        // Registers this fragment so tap and long-press positions arrive in onItemClick and
        // onItemLongClick.
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Returning null means this fragment supplies no empty-state view of its own.
        return null;
    }

    @Override
    protected Observable getHttpObserver(int start) {
        // The start value from the base class is passed through unchanged; only the endpoint
        // differs between fans and members.
        if (isFans) {
            return GroupManager.getInstance().getGroupFansList(start, mGroupVo.getId());
        }
        return GroupManager.getInstance().getGroupMemberList(start, mGroupVo.getId());
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent();
        // The member id travels as the "uid" extra to the "profile" schema route.
        intent.putExtra("uid", getItem(pos).getId());
        JBInterceptor.getInstance().nativeImpWithSchema(getContext(), "profile", intent);
    }

    @Override
    public boolean onItemLongClick(int pos) {
        // Every branch returns true, so the long press is always consumed. The dialog appears only
        // when both flags are false and isManager is 1; for example, with isFans true nothing is
        // shown.
        if (isFansManager) {
            return true;
        }

        if (isFans) {
            return true;
        }

        if (mGroupVo.getIsManager() == 1) {
            showRemove(pos);
        }
        return true;
    }

    private UserVo getItem(int pos) {
        return ((GroupMemberListAdapter) getAdapter()).getItem(pos);
    }

    private void showRemove(final int pos) {
        if (myUser == null) {
            myUser = UserVo.get(getActivity());
        }
        // A manager's own row is skipped, so the dialog never offers to remove yourself.
        if (myUser.getId() == getItem(pos).getId()) {
            return;
        }
        final UWDownDialog uwDownDialog = new UWDownDialog(getContext());
        uwDownDialog.setTitle(getString(R.string.group_remove_message, getItem(pos).getRealname()));
        String[] actions = new String[]{getString(R.string.remove_member1)};
        uwDownDialog.setStrs(actions);
        // The listener ignores which entry was tapped; with a single action, any tap starts the
        // removal.
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                //移除
                updMemberByGroupMass(pos);
            }
        });
        uwDownDialog.show();
    }

    //移除俱乐部中的成员
    public void updMemberByGroupMass(final int pos) {
        int memberId = getItem(pos).getId();
        // Sends the group id, the member id and the value 3 to the same manager call.
        getParentActivity().http(GroupManager.getInstance().updMemberByGroupMass(mGroupVo.getId(), memberId, 3), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                ToastUtil.show(getParentActivity(), R.string.remove_member);
                // Removes the position captured when the dialog opened, then redraws the whole
                // list.
                getAdapter().getData().remove(pos);
                getAdapter().notifyDataSetChanged();
                // RESULT_OK lets the calling screen know that membership changed.
                getParentActivity().setResult(Activity.RESULT_OK);
            }

            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                // After the base error handling, error code -3 sets the activity result to -3 and
                // closes the screen; returning true marks the error as handled.
                if (error.getCode() == -3) {
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    public void addMember(ArrayList<UserVo> userInfos) {
        // Appends the given users to the adapter without reloading from the server.
        getAdapter().addData(userInfos);
    }

}
