/*
 * Shows the join requests waiting for review for one company as a paged list, and sends the pass
 * or ignore decision for each applicant. The list class fetches pages through getHttpObserver and
 * loadData, using the companyId that setCompanyId must set first; the id stays 0 otherwise. The
 * adapter gets this fragment as its ISetManager, so its setManager calls and the long-press dialog
 * both end in addMemberByMass. That method posts the decision, removes the applicant locally on
 * success, and for a pass reports the member to the OnMemberPassed listener.
 */
package cn.lanlarex.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.ISetManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyMemberListAdapter;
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
 * The fragment also implements ISetManager so the adapter built in createAdapter can send
 * decisions back through setManager.
 */
public class CompanyCheckMemberFragment extends LoadListFragment<UserVo> implements ISetManager{
    /**
     * Sent with every list and decision request; it defaults to 0 until setCompanyId is called.
     */
    private int companyId;
    private OnMemberPassed mOnMemberPassed ;
    /**
     * Stores the row layout under "layout_item" in the arguments rather than in a field, so it
     * survives the fragment being recreated from its arguments.
     */
    public static CompanyCheckMemberFragment getInstance(@LayoutRes int layoutItem){
        Bundle bundle=new Bundle();
        bundle.putInt("layout_item",layoutItem);
        CompanyCheckMemberFragment fragment=new CompanyCheckMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取公司审核成员列表
     * @param pageStart
     */
    @Override
    protected void loadData(int pageStart) {
        // The third argument is true only for the first page; each response is handed to
        // responseResult from the list base class.
        getParentActivity().http(getHttpObserver(pageStart), new TypeToken<UWResultList<List<UserVo>>>(){}.getType(), pageStart == 1, new BaseListHttpResponse<UWResultList<List<UserVo>>>(){
            @Override
            public void onResponse(UWResultList<List<UserVo>> uwResultList) {
                responseResult(uwResultList);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                super.onErrorr(uwError);
                // Clears the adapter's waiting flag on failure so the list is not left waiting
                // after an error.
                getAdapter().isWaiting = false;
                // On error code -3 the host activity returns -3 as its result and closes; any
                // other error only gets the base handling.
                if(uwError.getCode() == -3){
                    getActivity().setResult(-3);
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        View no_data_view = getDefaultNoDataView(inflater);
        TextView tv = (TextView) no_data_view.findViewById(R.id.uw_no_data_text);
        // Swaps the default empty-state text for the no-applications message and clears the image
        // background.
        tv.setText(R.string.group_no_apply);
        ImageView img = (ImageView) no_data_view.findViewById(R.id.uw_no_data_image);
        img.setBackgroundDrawable(null);
        return no_data_view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // The adapter gets this fragment as its ISetManager, a fixed value of 1, and the row
        // layout resolved through getItemRes.
        CompanyMemberListAdapter baseRecyclerAdapter=new CompanyMemberListAdapter(getActivity(),this,1,getItemRes(R.layout.group_member_item1));
        baseRecyclerAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                // The uid extra is the id of the applicant in the tapped row; the profile screen
                // is opened through the interceptor's schema plus "profile".
                intent.putExtra("uid",((CompanyMemberListAdapter)getAdapter()).getItem(position).getId());
                JBInterceptor.getInstance().nativeImp(getContext(),JBInterceptor.getInstance().getSchema()+"profile", intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // A long press opens the ignore dialog and returns false.
                showRemove(position);
                return false;
            }
        });
        return baseRecyclerAdapter;
    }

    @Override
    protected rx.Observable getHttpObserver(int page) {
        return CompanyManager.getInstance().companyApplyList(page, companyId);
    }

    /**
     * 显示移除窗口
     * @param mPosition
     */
    private void showRemove(final int mPosition) {
        // The dialog has a single option, so any tap on it means ignore; the tapped option's
        // position is not used.
        final UWDownDialog uwDownDialog = new UWDownDialog(getContext());
        String[] array = {getString(R.string.group_ignore1)};
        uwDownDialog.setTitle(getString(R.string.group_apply_message));
        uwDownDialog.setStrs(array);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                uwDownDialog.dismiss();
                // Flag 2 takes the ignore branch of addMemberByMass, which shows the ignore toast
                // and calls no listener.
                addMemberByMass(mPosition, 2);
            }
        });
        uwDownDialog.show();
    }

    public void setCompanyId(int companyId){
        this.companyId=companyId;
    }
    @Override
    public void setManager(int position,int key){
        addMemberByMass(position,key);
    }
    /**
     * Sends the pass or ignore decision; on success the member that was at position when the
     * request was sent is removed locally.
     */
    public void addMemberByMass(final int position , final int flag) {
        //设置回传
       final CompanyMemberListAdapter adapter=(CompanyMemberListAdapter) getAdapter();
        // The applicant is read before the request is sent, so the callback removes this object
        // and not whatever sits at position later.
        final UserVo member = adapter.getItem(position);
        int reqID = member.getId();
        getParentActivity().http(CompanyManager.getInstance().addCompanyUser(companyId,reqID,flag), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object o) {
                // Only flag 1 counts as a pass; any other flag, such as 2 from the ignore dialog,
                // takes the else branch.
                if(flag == 1){
                    // Sets RESULT_OK on the host activity so the screen that opened it can tell
                    // that at least one member was passed.
                    getParentActivity().setResult(Activity.RESULT_OK);
                    //成功则移除现在这个
                    ToastUtil.show(getActivity(), R.string.group_confirm1);
                    if(mOnMemberPassed != null){
                        // The passed member was captured when the request was sent, because the
                        // position may point at another item or be out of range by now.
                        List<UserVo> temp = new ArrayList<>();
                        temp.add(member);
                        mOnMemberPassed.onMemberPass(temp);
                    }
                }else{
                    ToastUtil.show(getActivity(), R.string.group_ignore);
                }
                // Both branches remove the member by object identity through List.remove(Object)
                // and then redraw the whole list.
                adapter.getData().remove(member);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                super.onErrorr(uwError);
                // Error code -3 closes the host activity with result -3, as loadData does; other
                // errors only get the base handling.
                if(uwError.getCode() == -3){
                    getActivity().setResult(-3);
                    getActivity().finish();
                    ToastUtil.show(getActivity(), uwError.getMessage());
                }
                return true;
            }
        });
    }

    /**
     * 设置加入小组后 通过的回调接口
     * @param mOnMemberPassed
     */
    public void setOnMemberPassed(OnMemberPassed mOnMemberPassed){
        this.mOnMemberPassed = mOnMemberPassed;
    }

    /**
     * Receives the passed members in a list; addMemberByMass always sends a list holding exactly
     * one member.
     */
    public interface OnMemberPassed{
        void onMemberPass(List<UserVo> mUserVos);
    }
}
