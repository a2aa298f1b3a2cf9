/*
 * Lists pending join requests for the group whose id comes from the fragment arguments, and lets
 * the user accept or ignore each one. onFirstCreate reads the group id. loadData pages through
 * getHttpObserver and hands each page to the base list through responseResult. The adapter built
 * in createAdapter sends row clicks to the profile route and long presses to showIgnore, and its
 * confirm button reaches setManager. setManager and the ignore dialog both end in addMemberByMass,
 * which sends the decision and, on success, removes that user from the adapter's data. A server
 * error code of -3 on either request sets result -3 and closes the activity.
 */
package com.brarevio.sociality.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brarevio.sociality.group.GroupSetManagerInterface;
import com.brarevio.sociality.group.adapter.GroupMemberListAdapter;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;

import rx.Observable;

/**
 * The requests to join one group (argument "id"), paged from sns/groupApplyMemberList. Each row's
 * confirm button lets the user in (addMemberByMass flag 1), a long press offers to ignore the
 * request (flag 2); either way the row leaves the list.
 */
public class GroupCheckMemberFragment extends LoadListFragment<UserVo> implements GroupSetManagerInterface {

    private int mGroupId;

    @Override
    public void onFirstCreate() {
        // With no arguments the id falls back to 0. It is set before calling super, so mGroupId is
        // ready before the base class runs its own creation steps.
        mGroupId = getArguments() == null ? 0 : getArguments().getInt("id");
        super.onFirstCreate();
    }

    @Override
    protected void loadData(int pageNo) {
        getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<UserVo>>>() {
        }.getType(), false, new BaseListHttpResponse<UWResultList<List<UserVo>>>() {
            @Override
            public void onResponse(UWResultList<List<UserVo>> result) {
                // A null body is swapped for an empty result, so responseResult always receives an
                // object.
                responseResult(result == null ? new UWResultList<List<UserVo>>() : result);
            }

            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                getAdapter().isWaiting = false;
                if (error.getCode() == -3) {
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    @Override
    protected Observable getHttpObserver(int pageNo) {
        return GroupManager.getInstance().groupApplyMemberList(pageNo, mGroupId);
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Reuses the default empty view, with this screen's own text and the image background
        // cleared.
        View view = getDefaultNoDataView(inflater);
        ((TextView) view.findViewById(R.id.uw_no_data_text)).setText(R.string.group_no_apply);
        ((ImageView) view.findViewById(R.id.uw_no_data_image)).setBackgroundDrawable(null);
        return view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        GroupMemberListAdapter adapter = new GroupMemberListAdapter();
        adapter.setType(1);
        // Registering this fragment is what lets the adapter's confirm button call setManager.
        adapter.setGroupSetManagerInterface(this);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The position indexes the adapter's current data, and the profile route reads the
                // user's id from the extra "uid".
                intent.putExtra("uid", getItem(position).getId());
                JBInterceptor.getInstance().nativeImpWithSchema(getContext(), "profile", intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                showIgnore(position);
                return true;
            }
        });
        return adapter;
    }

    private UserVo getItem(int position) {
        // The cast holds because createAdapter always returns a GroupMemberListAdapter.
        return ((GroupMemberListAdapter) getAdapter()).getItem(position);
    }

    private void showIgnore(final int position) {
        // The dialog offers a single entry, so any item click means ignore; position is final so
        // the click listener can use it later.
        final UWDownDialog dialog = new UWDownDialog(getContext());
        dialog.setTitle(getString(R.string.group_apply_message));
        dialog.setStrs(new String[]{getString(R.string.group_ignore1)});
        dialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();
                addMemberByMass(position, 2);
            }
        });
        dialog.show();
    }

    /**
     * The confirm button of a row.
     */
    @Override
    public void setManager(int position, int flag) {
        addMemberByMass(position, flag);
    }

    /**
     * flag 1 lets the user in, 2 ignores the request; the row is dropped on success.
     */
    private void addMemberByMass(final int position, final int flag) {
        // The user is taken before the request and later removed by object, not by index, so the
        // right row goes even if earlier rows were removed while the request was running.
        final UserVo user = getItem(position);
        getParentActivity().http(GroupManager.getInstance().addMemberByMass(mGroupId, user.getId(), flag), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object o) {
                // Only accepting sets RESULT_OK on the host activity, so the caller can tell that
                // a member was added; ignoring leaves the result as it was.
                if (flag == 1) {
                    getParentActivity().setResult(Activity.RESULT_OK);
                    ToastUtil.show(getActivity(), R.string.group_confirm1);
                } else {
                    ToastUtil.show(getActivity(), R.string.group_ignore);
                }
                // The row is removed from the data list and the whole list is redrawn, since no
                // single-item notification is sent.
                getAdapter().getData().remove(user);
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                // Same handling as the list load: code -3 closes the screen with result -3.
                if (error.getCode() == -3) {
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                return true;
            }
        });
    }
}
