/*
 * Runs the second page of profile completion, a four-column grid of constellation choices built
 * from an id array and a label array. A tap stores the 0-based position plus one as the
 * constellation in the activity's shared UserVo, calls canForward and redraws the grid. updateView
 * maps a stored value back to a grid position.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.adapter.PerfectStep2Adapter;

/**
 * 完善信息 第二页
 */

public class PerfectStep2Fragment extends BaseFragment {

    private RecyclerView recycleView;

    private UserVo userVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,R.layout.perfect_step2_layout);
    }

    @Override
    public void onFirstCreate() {

            initLayout();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLayout is also called from onFirstCreate; each call builds a new adapter and
        // listener.
        initLayout();
    }

    public PerfectStep2Adapter adapter;

    @Override
    public void initLayout() {
        super.initLayout();

        userVo = ((PerfectInfoActivity)getActivity()).userVo;

        recycleView = (RecyclerView) getView().findViewById(R.id.recycleView);
        // setHasFixedSize tells RecyclerView that data changes never alter its own size.
        recycleView.setHasFixedSize(true);
        adapter = new PerfectStep2Adapter(getActivity(), getContext().getResources().getStringArray(R.array.uw_constellation_id), getContext().getResources().getStringArray(R.array.uw_constellation_string));
        recycleView.setAdapter(adapter);

        ABaseGridLayoutManager lm = new ABaseGridLayoutManager(getActivity(),4);
        recycleView.setLayoutManager(lm);

        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping position 3 stores 4; notifyDataSetChanged redraws every cell, so the
                // earlier highlight clears.
                adapter.selected = position;
                userVo.setConstellation(position + 1);
                ((PerfectInfoActivity)getActivity()).canForward();
                adapter.notifyDataSetChanged();
            }
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        updateView();
    }

    private void updateView(){
        // The reverse of the tap mapping, so stored 4 selects position 3. Values of zero or below
        // leave the selection unchanged.
        if(userVo != null && userVo.getConstellation() > 0){
            adapter.selected = userVo.getConstellation() - 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
        updateView();
    }
}
