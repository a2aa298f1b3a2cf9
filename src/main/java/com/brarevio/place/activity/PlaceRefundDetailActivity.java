/*
 * Shows one venue refund record, fetched by the refund id passed in the intent. onCreate binds the
 * views, reads the id and calls initData. The response stores the record and calls initLayout,
 * which fills the texts, image and times, and initTop picks the status icon and text. The record
 * is loaded only once, in onCreate, with no reload on resume.
 */
package com.brarevio.place.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.PlaceOrderReq;
import com.brarevio.place.R;
import com.brarevio.place.beans.PlaceRefundDetailVo;

public class PlaceRefundDetailActivity extends BaseActivity {
    private TextView head_title;
    private ImageView iv_status;
    private TextView tv_status;
    private TextView refund_type;
    private TextView tv_reason;
    private UWImageView orderImage;
    private TextView placeName;
    private TextView placeLocation;
    private TextView placeTime;
    private TextView money;
    private TextView refundNum;
    private TextView numOriginal;
    private TextView refundTime;
    private TextView apply_time;
    private TextView tv_reject_reason;
    private TextView cancel_time_text;

    /**
     * Refund record from the server. It stays null until initData's response arrives, and
     * initLayout reads it without a null check.
     */
    private PlaceRefundDetailVo placeRefundDetailVo;

    //传递过来的退款id
    private int refundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_refund_detail);
        initViews();
        // Refund id from the "id" extra, which PlaceRefundListFragment sets on item click. It is
        // -1 if the extra is missing.
        refundId = getIntent().getIntExtra("id", -1);
        initData();
    }

    private void initData() {
        // The response replaces the stored record and redraws the screen from it.
        http(PlaceOrderReq.getInstance().getPlaceRefundInfo(refundId),PlaceRefundDetailVo.class,new INewHttpResponse<PlaceRefundDetailVo>() {

            @Override
            public void onResponse(PlaceRefundDetailVo resultVo) {
                placeRefundDetailVo=resultVo;
                initLayout();
            }
        });
    }

    @Override
    public void initLayout() {
        head_title.setText(getString(R.string.refund_order_detail_text));

        initTop();

        refund_type.setText(getString(R.string.refund_type_place));
        // The reject reason row appears only when the server sent non-empty text.
        if(!TextUtils.isEmpty(placeRefundDetailVo.getRejectReason())){
            tv_reject_reason.setVisibility(View.VISIBLE);
            tv_reject_reason.setText(placeRefundDetailVo.getRejectReason());
        }else{
            tv_reject_reason.setVisibility(View.GONE);
        }
        tv_reason.setText(placeRefundDetailVo.getRefundReason());

        placeName.setText(placeRefundDetailVo.getName());
        placeLocation.setText(placeRefundDetailVo.getAddress());
        // With start 9 and end 11, this reads "<reserve date> 9:00-11:00".
        placeTime.setText(placeRefundDetailVo.getReserveDate()+" "+placeRefundDetailVo.getStartTime()+":00"+"-"+placeRefundDetailVo.getEndTime()+":00");

        String url = placeRefundDetailVo.getImg();
        // The image loads only when a URL is present. It is resized to a BASE_SIZE square, and
        // order_default_bg is passed for both the placeholder and the error image. With no URL,
        // the view keeps what the layout gives it.
        if (!TextUtils.isEmpty(url)) {
            String objectKey = UWImageProcessor.uwReSize(url, UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE);
            UWImageProcessor.loadImage(this, orderImage, objectKey, R.drawable.order_default_bg, R.drawable.order_default_bg);
        }

        money.setText(NumberUtils.getMoneyType(placeRefundDetailVo.getAmount()));

        refundNum.setText(String.valueOf(placeRefundDetailVo.getId()));
        numOriginal.setText(String.valueOf(placeRefundDetailVo.getOrderId()));

        // A refund time of 0 means no refund time is recorded, so both the label and the value are
        // hidden. Otherwise only the text is set and visibility stays as laid out.
        if(0L==placeRefundDetailVo.getRefundTime()){
            cancel_time_text.setVisibility(View.GONE);
            refundTime.setVisibility(View.GONE);
        }else{
            refundTime.setText(TimeFormatter.getString(placeRefundDetailVo.getRefundTime(),
                    "yyyy/MM/dd HH:mm:ss"));
        }
        apply_time.setText(TimeFormatter.getString(placeRefundDetailVo.getCreateTime(),
                "yyyy/MM/dd HH:mm:ss"));
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        refund_type = (TextView) findViewById(R.id.refund_type);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        orderImage = (UWImageView) findViewById(R.id.orderImage);
        placeName = (TextView) findViewById(R.id.place_name);
        placeLocation = (TextView) findViewById(R.id.place_location);
        placeTime = (TextView) findViewById(R.id.place_time);
        money = (TextView) findViewById(R.id.money);
        refundNum = (TextView) findViewById(R.id.refund_num);
        numOriginal = (TextView) findViewById(R.id.num_original);
        refundTime = (TextView) findViewById(R.id.refund_time);
        tv_reject_reason = (TextView) findViewById(R.id.tv_reject_reason);
        apply_time = (TextView) findViewById(R.id.apply_time);
        cancel_time_text = (TextView) findViewById(R.id.cancel_time_text);
    }

    /**
     * Status 1 is waiting, 2 is success and 3 is failure, each with its own icon and text. Any
     * other status leaves the layout defaults.
     */
    private void initTop() {
        switch (placeRefundDetailVo.getStatus()) {
            case 1:
                iv_status.setBackgroundResource(R.drawable.shop_refund_wait);
                tv_status.setText(R.string.refund_status1);
                break;
            case 2:
                iv_status.setBackgroundResource(R.drawable.place_refund_success);
                tv_status.setText(R.string.refund_status2);
                break;
            case 3:
                iv_status.setBackgroundResource(R.drawable.place_refund_fail);
                tv_status.setText(R.string.refund_status3);
                break;

        }
    }
}
