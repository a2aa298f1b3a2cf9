/*
 * Shows a paid or free-ticket enrolment and lets the user pay. It receives its ActiveVo through
 * the arguments the same way as the free detail fragment. initData uses the ActiveVo's type and
 * isPay to choose the state text, the price and which of the QR code or pay rows to show. The pay
 * row first fetches the order by enrolment id, then opens the pay screen with the returned order
 * id. A tap on the QR code row does nothing here.
 */
package com.brarevio.active;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.active.beans.ActiveOrderVo;
import com.brarevio.active.beans.ActiveVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class ActiveOrderDetailNoFreeFragment extends BaseFragment implements View.OnClickListener{
    UWImageView activity_img;
    TextView activity_name,time,place,sponsor,applicants,conpus,conpus_price;
    TextView activity_state;
    /**
     * initData only ever makes one of these rows visible; their starting visibility comes from the
     * layout.
     */
    LinearLayout qrcode,pay;
    private ActiveVo activitiesVo;
    private View.OnClickListener onClickListenerToDetail=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String url= HttpConstant.UW_BASE_URL+"activity/h5Detail?id="+activitiesVo.getActivityId();
            JBInterceptor.getInstance().interceptUri(getActivity(),url);
        }
    };
    public static ActiveOrderDetailNoFreeFragment getInstace(ActiveVo activitiesVo){
        Bundle bundle=new Bundle();
        bundle.putParcelable("ActiveVo", activitiesVo);
        ActiveOrderDetailNoFreeFragment fragment=new ActiveOrderDetailNoFreeFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,R.layout.fragment_active_order_detail_nofree);
    }

    @Override
    public void onFirstCreate() {
        // This key must match the one used in getInstace. A missing ActiveVo leaves the views
        // unbound.
        activitiesVo=getArguments().getParcelable("ActiveVo");
        if(activitiesVo==null){
            return;
        }
        initLayout();
    }

    @Override
    public void initLayout() {
        // This reads from getView(), so it only works once the layout inflated in onCreateView
        // exists.
        activity_img=(UWImageView)getView().findViewById(R.id.activity_img);
        activity_name=(TextView)getView().findViewById(R.id.activity_name);
        time=(TextView)getView().findViewById(R.id.time);
        place=(TextView)getView().findViewById(R.id.place);
        sponsor=(TextView)getView().findViewById(R.id.sponsor);
        applicants=(TextView)getView().findViewById(R.id.applicants);
        conpus=(TextView)getView().findViewById(R.id.conpus);
        conpus_price=(TextView)getView().findViewById(R.id.conpus_price);
        activity_state=(TextView)getView().findViewById(R.id.activity_state);

        qrcode=(LinearLayout)getView().findViewById(R.id.activity_qrcode);
        pay=(LinearLayout)getView().findViewById(R.id.activity_pay);

        // The fragment itself handles clicks on both rows and tells them apart by id in onClick.
        qrcode.setOnClickListener(this);
        pay.setOnClickListener(this);

        initData();

    }

    private void initData(){
        UserVo userVo= UserVo.get(getActivity());
        UWImageProcessor.loadImage(getActivity(), activity_img, activitiesVo.getAppImage(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg, 20, 20, 0, 0);
        activity_name.setText(activitiesVo.getName());
        activity_name.setOnClickListener(onClickListenerToDetail);
        activity_img.setOnClickListener(onClickListenerToDetail);
        time.setText(ActiveUtils.getDateStr(activitiesVo.getStartTime(),activitiesVo.getEndTime()));
        place.setText(activitiesVo.getAddress());
        sponsor.setText(activitiesVo.getUserName());
        applicants.setText(getString(R.string.activity_applicants, userVo.getRealname(), userVo.getMobile()));
        conpus.setText(activitiesVo.getTicketName());
        // Type 0 is a free ticket: it shows the bought state, the QR row and a free price. Any
        // other type shows the ticket price. isPay_two then shows waiting-for-payment in orange
        // with the pay row, and any other isPay shows paid with the QR row. For example, type 1
        // with isPay 2 shows the pay row.
        if(activitiesVo.getType()==0){
            activity_state.setText(R.string.order_buyed);
            activity_state.setTextColor(getResources().getColor(R.color.base_text_color_gray));
            qrcode.setVisibility(View.VISIBLE);
            conpus_price.setText(R.string.order_free);
        }else {
            conpus_price.setText(getString(R.string.activity_price,String.valueOf(activitiesVo.getTicketPrice())));
            if(activitiesVo.getIsPay()==ActiveConstant.isPay_two){
                activity_state.setText(R.string.order_pay_wait);
                activity_state.setTextColor(getResources().getColor(R.color.lease_orange_confirm));
                pay.setVisibility(View.VISIBLE);
            }else {
                activity_state.setText(R.string.order_payed);
                activity_state.setTextColor(getResources().getColor(R.color.base_text_color_gray));
                qrcode.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The QR code case has no action, so the tap does nothing.
            case R.id.activity_qrcode:
                //二维码

                break;
            case R.id.activity_pay:
                //付款
                getParentActivity().http(ActiveOrderReq.getInstance().getActivityOrderById(String.valueOf(activitiesVo.getActivityEnrollId())), ActiveOrderVo.class, new INewHttpResponse<ActiveOrderVo>() {
                    public void onResponse(ActiveOrderVo o) {
                        // Opens the ticket pay screen for this order, as the list's pay button does.
                        Intent intent = new Intent();
                        intent.putExtra("orderId", o.getOrderId());
                        // The target screen is named by the interceptor's schema followed by
                        // "ActivitesOrderPayNow".
                        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "ActivitesOrderPayNow", intent);
                    }
                });
                break;

            default:
        }
    }



}
