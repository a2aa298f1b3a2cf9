/*
 * Shows the details of a free enrolment. getInstace stores the ActiveVo in the arguments under
 * "ActiveVo". onFirstCreate reads it back and, if it is there, initLayout finds the views and
 * initData fills them. The data comes from the ActiveVo and from the logged-in user's name and
 * mobile. Tapping the image or the name opens the activity's web detail page through
 * JBInterceptor.
 */
package com.brarevio.active;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.active.beans.ActiveVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class ActiveOrderDetailFreeFragment extends BaseFragment{
    UWImageView activity_img_free;
    TextView activity_name_free,time_free,place_free,sponsor_free,applicants_free;
    TextView activity_state_free;
    private ActiveVo activitiesVo;
    private View.OnClickListener onClickListenerToDetail=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // With activity id 42 this opens UW_BASE_URL + "activity/h5Detail?id=42".
            String url= HttpConstant.UW_BASE_URL+"activity/h5Detail?id="+activitiesVo.getActivityId();
            JBInterceptor.getInstance().interceptUri(getActivity(),url);
        }
    };
    /**
     * The data goes in the arguments bundle, so a fragment that the system recreates still has it.
     */
    public static ActiveOrderDetailFreeFragment getInstace(ActiveVo activitiesVo){
        Bundle bundle=new Bundle();
        bundle.putParcelable("ActiveVo", activitiesVo);
        ActiveOrderDetailFreeFragment fragment=new ActiveOrderDetailFreeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,R.layout.fragment_active_order_detail_free);
    }

    @Override
    public void onFirstCreate() {
        // This key must match the one used in getInstace.
        activitiesVo=getArguments().getParcelable("ActiveVo");
        // Without an ActiveVo the views are left unbound.
        if(activitiesVo==null){
            return;
        }
        initLayout();
    }

    @Override
    public void initLayout() {
        // This reads from getView(), so it only works once the layout inflated in onCreateView
        // exists.
        activity_img_free=(UWImageView)getView().findViewById(R.id.activity_img_free);
        activity_name_free=(TextView)getView().findViewById(R.id.activity_name_free);
        time_free=(TextView)getView().findViewById(R.id.time_free);
        place_free=(TextView)getView().findViewById(R.id.place_free);
        sponsor_free=(TextView)getView().findViewById(R.id.sponsor_free);
        applicants_free=(TextView)getView().findViewById(R.id.applicants_free);
        activity_state_free=(TextView)getView().findViewById(R.id.activity_state_free);
        initData();
    }

    private void initData(){
        UserVo userVo= UserVo.get(getActivity());
        UWImageProcessor.loadImage(getActivity(), activity_img_free, activitiesVo.getAppImage(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg, 20, 20, 0, 0);
        activity_name_free.setText(activitiesVo.getName());
        activity_name_free.setOnClickListener(onClickListenerToDetail);
        time_free.setText(ActiveUtils.getDateStr(activitiesVo.getStartTime(),activitiesVo.getEndTime()));
        place_free.setText(activitiesVo.getAddress());
        sponsor_free.setText(activitiesVo.getUserName());
        // The applicant line uses the current user's real name and mobile, not fields of the
        // ActiveVo.
        applicants_free.setText(getString(R.string.activity_applicants, userVo.getRealname(), userVo.getMobile()));
        // A free enrolment always shows the same apply state, in gray.
        activity_state_free.setText(R.string.active_apply);
        activity_state_free.setTextColor(getResources().getColor(R.color.base_text_color_gray));
        activity_img_free.setOnClickListener(onClickListenerToDetail);
    }
}
