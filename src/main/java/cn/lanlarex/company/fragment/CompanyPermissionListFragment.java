/*
 * Lists a company's members, optionally narrowed by a search text, and grants or revokes a role
 * when the adapter calls setManager. setUserCompanyVo records the company id and loads page 1 at
 * once; while the id is zero, loadData does nothing. A confirmation dialog sends the update with
 * the style as its flag. On success it sets the member's accountAuth locally (flag 4 gives 0, flag
 * 5 gives 1) and refreshes. Cancelling or dismissing the dialog also refreshes, and a -3 error
 * shows a toast, sets result -3 and finishes the activity.
 */
package cn.lanlarex.company.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.ISetManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyPermissionAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class CompanyPermissionListFragment extends LoadListFragment<UserVo> implements BaseRecyclerAdapter.OnRecyclerViewListener, ISetManager {
    /**
     * Zero means no company yet; it changes only in setUserCompanyVo.
     */
    private int companyId;
    private UserCompanyVo userCompanyVo;
    /**
     * setSearch only stores the text, so a caller must trigger a load for it to apply.
     */
    private String search;

    public static CompanyPermissionListFragment getInstance(@LayoutRes int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_item", layoutId);
        CompanyPermissionListFragment fragment = new CompanyPermissionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData(final int pg) {
        // Skips the request until a company id has arrived through setUserCompanyVo.
        if (companyId==0){
            return;
        }
        getParentActivity().http(getHttpObserver(pg)
                , new TypeToken<UWResultList<List<UserVo>>>() {
        }.getType(), pg == 1, new BaseListHttpResponse<UWResultList<List<UserVo>>>() {
            @Override
            public void onResponse(UWResultList<List<UserVo>> object) {
                responseResult(object);
            }

        });
    }


    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.view_no_serach, null);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        CompanyPermissionAdapter adapter = new CompanyPermissionAdapter(getItemRes());
        adapter.setOnRecyclerViewListener(this);
        adapter.setGroupSetManagerInterface(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int pg) {
        // Null and "" both count as empty and load the plain member list; otherwise the filter
        // call gets the company id in a one-element array, the text, the page and a constant 1.
        if(TextUtils.isEmpty(search))
            return CompanyManager.getInstance().companyUserList(pg, companyId);
        else
            return CompanyManager.getInstance().filterUserInCompany(new int[]{companyId},search,pg,1);
    }

    /**
     * Taps do nothing, and long presses return false.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    public void setSearch(String search) {
        this.search=search;
    }

    /**
     * Reached from the adapter, which gets this fragment through setGroupSetManagerInterface.
     */
    @Override
    public void setManager(int position, final int style) {
       showSetManagerDialog(position,style);
    }

    /**
     * Style 4 picks the grant message and the confirm button, and any other style picks the
     * dismiss message and the close button; the member object is captured now, so the request
     * targets it even if positions shift later.
     */
    private void showSetManagerDialog(final int position,final int style) {
        final UserVo userVos= (UserVo) getAdapter().getItem(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(style==4? R.string.company_permission_message: R.string.company_permission_dismess_message,((UserVo) getAdapter().getItem(position)).getRealname()))
                .setPositiveButton(style==4? R.string.confirm:R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       updateCompanyUser(userVos,style);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getAdapter().notifyDataSetChanged();//如果弹出对话框，点击了取消，就将图标恢复
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A back press or an outside tap refreshes the list just as Cancel does,
                        // so the toggle icon is restored.
                        getAdapter().notifyDataSetChanged();
                    }
                })
                .create().show();
    }

    /**
     * Flags other than 4 or 5 leave accountAuth unchanged, but the list is refreshed in every
     * case.
     */
    public void updateCompanyUser(final UserVo acceptUserId, final int flag) {
        getParentActivity().http(CompanyManager.getInstance().updateCompanyUser(companyId,
                acceptUserId.getId(), flag), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object object) {
                if (flag == 4) {
                    acceptUserId.setAccountAuth(0);
                } else if (flag == 5) {
                    acceptUserId.setAccountAuth(1);
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(UWError httpError) {
                super.onErrorr(httpError);
                // -3: no permission for this company
                if (httpError.getCode()==-3){
                    // Needs userCompanyVo to be set; with an empty company name, the generic
                    // message is shown instead.
                    if(!TextUtils.isEmpty(userCompanyVo.getCompany().getName())){
                        ToastUtil.show(getContext(),getString(R.string.company_no_permission,userCompanyVo.getCompany().getName()));
                    }else {
                        ToastUtil.show(getContext(),R.string.company_no_permission2);
                    }
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                // Refreshes after every error so any toggled icon returns to its stored state.
                getAdapter().notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Keeps the previous companyId when the vo or its company is null, yet still calls
     * loadData(1), which returns early while the id is zero.
     */
    public void setUserCompanyVo(UserCompanyVo userCompanyVo) {
        this.userCompanyVo = userCompanyVo;
        if (userCompanyVo != null && userCompanyVo.getCompany() != null) {
            companyId = userCompanyVo.getCompany().getId();
        }
        loadData(1);
    }

}
