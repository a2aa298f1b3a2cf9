/*
 * Shows a paged list of one company's members and lets an admin remove members or add new ones.
 * Pages are fetched with the company id from the UserCompanyVo given to setUserCompanyVo, which
 * must be called before the first load or any long press. An admin's long press opens a one-item
 * dialog, and choosing that item sends an update with flag 3 and drops the row from the adapter's
 * data. Removal and addMember both put the new member count under "size" in the host activity's
 * RESULT_OK result. An error code of -3 sets the result to -3 and closes the activity.
 */
package cn.lanlarex.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.ISetManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyMemberListAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 公司成员列表
 */
public class CompanyMemberListFragment extends LoadListFragment<UserVo> implements ISetManager {

    /**
     * Set only through setUserCompanyVo; loading, the admin check and removal all dereference it,
     * so it must not be null by then.
     */
    private UserCompanyVo userCompanyVo;

    /**
     * Stores the item layout id in the fragment arguments under the key "layout_item".
     */
    public static CompanyMemberListFragment getInstance(@LayoutRes int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_item", layoutId);
        CompanyMemberListFragment fragment = new CompanyMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData(final int pg) {
        // Fetches page pg and parses the body as a UWResultList of UserVo lists; the boolean
        // argument is true only for the first page.
        getParentActivity().http(getHttpObserver(pg), new TypeToken<UWResultList<List<UserVo>>>() {
        }.getType(), pg == 1, new BaseListHttpResponse<UWResultList<List<UserVo>>>() {
            @Override
            public void onResponse(UWResultList<List<UserVo>> object) {
                responseResult(object);
            }

            @Override
            public boolean onErrorr(UWError httpError) {
                super.onErrorr(httpError);
                // Clears the adapter's isWaiting flag once the request has failed.
                getAdapter().isWaiting = false;
                // -3: no permission for this company
                if (httpError.getCode() == -3) {
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                return true;
            }

        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Passes this fragment as the adapter's ISetManager; its setManager is empty, so those
        // callbacks have no effect here.
        final CompanyMemberListAdapter adapter = new CompanyMemberListAdapter(getActivity(), this,
                0, getItemRes(R.layout.group_member_item1));
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Opens the "profile" route under the interceptor's schema, with the tapped
                // member's id under "uid".
                intent.putExtra("uid",((CompanyMemberListAdapter) getAdapter()).getItem(position).getId());
                JBInterceptor.getInstance().nativeImp(getContext(),JBInterceptor.getInstance().getSchema()+"profile",intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Only when getIsAdmin() is 1, and never for the entry equal to
                // UserVo.get(getActivity()); the long press always returns false.
                if (userCompanyVo.getIsAdmin() == 1) {
                    if (position <= adapter.getItemCount() && !adapter.getItem(position).equals(UserVo.get(getActivity()))) {
                        showRemove(position);
                    }
                }
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int pg) {
        return CompanyManager.getInstance().companyUserList(pg, userCompanyVo.getCompany().getId());
    }


    /**
     * The title names the member at mPosition, and picking the single item dismisses the dialog
     * before removing that member.
     */
    private void showRemove(final int mPosition) {
        final UWDownDialog uwDownDialog = new UWDownDialog(getContext());
        CompanyMemberListAdapter adapter = (CompanyMemberListAdapter) getAdapter();
        String[] items = new String[]{getString(R.string.remove_member1)};
        uwDownDialog.setTitle(getString(R.string.company_remove_message,
                adapter.getItem(mPosition).getRealname()));
        uwDownDialog.setStrs(items);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                updateCompanyUser(mPosition);
            }
        });
        uwDownDialog.show();
    }

    /**
     * Sends flag 3 for this company and the member's id; on success the row leaves the adapter's
     * own list and the remaining count goes back as "size", e.g. 5 members become size 4.
     */
    public void updateCompanyUser(final int position) {
        final CompanyMemberListAdapter adapter = (CompanyMemberListAdapter) getAdapter();
        final List<UserVo> list = adapter.getData();
        int acceptUserId = list.get(position).getId();
        getParentActivity().http(CompanyManager.getInstance().updateCompanyUser(userCompanyVo.getCompany().getId(),
                acceptUserId, 3), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object object) {
                ToastUtil.show(getParentActivity(), R.string.remove_member);
                // list is the adapter's data itself, so removing here and then notifying updates
                // the view without reloading.
                list.remove(position);
                Intent intent = new Intent();
                intent.putExtra("size", list.size());
                getParentActivity().setResult(Activity.RESULT_OK, intent);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(UWError httpError) {
                super.onErrorr(httpError);
                // -3: no permission for this company
                if (httpError.getCode() == -3) {
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                // checkError still runs after a -3 error has already finished the activity.
                getParentActivity().checkError(httpError);
                return true;
            }
        });
    }

    public void setUserCompanyVo(UserCompanyVo userCompanyVo) {
        this.userCompanyVo = userCompanyVo;
    }

    /**
     * Appends only users not already in the data, by contains/equals: data A,B plus A,C gives
     * A,B,C, and 3 is reported as "size".
     */
    public void addMember(ArrayList<UserVo> list) {
        CompanyMemberListAdapter adapter = (CompanyMemberListAdapter) getAdapter();
        List<UserVo> data = adapter.getData();
        for (UserVo user : list) {
            if (!data.contains(user)) {
                data.add(user);
            }
        }
        adapter.notifyDataSetChanged();
        Intent i = new Intent();
        i.putExtra("size", data.size());
        getParentActivity().setResult(Activity.RESULT_OK, i);
    }

    /**
     * Left empty; this list never changes roles.
     */
    @Override
    public void setManager(int pos, int style) {

    }
}
