/*
 * Shows the detail of one activity enrolment. onCreate reads the ActiveVo and the list position
 * from the intent extras. initLayout then decides whether the enrolment counts as free, shows the
 * matching free or paid fragment, and puts a cancel action in the header when the enrolment may be
 * cancelled. Tapping that action opens a confirm dialog, and confirming sends the cancel request.
 * On success the activity returns RESULT_OK with the same position to its caller and finishes.
 */
package com.brarevio.active;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.active.beans.ActiveVo;

import java.util.Map;

public class ActiveOrderDetailActivity extends BaseActivity {
    LinearLayout head_right_layout;
    TextView head_right;
    private ActiveVo activitiesVo;
    private boolean isFree;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_detail);
        // Both extras must be present, because getExtras() returns null for an intent that carries
        // none.
        activitiesVo = getIntent().getExtras().getParcelable("activitiesVo");
        // The position is not used here; it is only sent back in the result so the caller can find
        // the row.
        position = getIntent().getExtras().getInt("position");
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.detail);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);
        head_right = (TextView) findViewById(R.id.head_right);
        BaseFragment fragment;
        // isFree is false when type is 1, or when type is 0 and canSignup is "buy"; every other
        // case counts as free. For example, type 0 with canSignup "apply" shows the free fragment,
        // and type 0 with "buy" shows the paid one.
        isFree = (activitiesVo.getType() == 1 || (activitiesVo.getType() == 0 && TextUtils.equals(activitiesVo.getCanSignup(), "buy"))) ? false : true;
        // Both branches need isCancel_two and differ only in the header text. Since isFree decides
        // between them, at most one of the two runs.
        if (isFree && activitiesVo.getIsCancel() == ActiveConstant.isCancel_two) {
            head_right.setText(R.string.activity_order_cancel);
            head_right_layout.setVisibility(View.VISIBLE);
            head_right_layout.setOnClickListener(onClickListener);
        }
        if (!isFree && activitiesVo.getIsCancel() == ActiveConstant.isCancel_two) {
            head_right.setText(R.string.activity_pay_cancel);
            head_right_layout.setVisibility(View.VISIBLE);
            head_right_layout.setOnClickListener(onClickListener);
        }
        if (isFree) {
            fragment = ActiveOrderDetailFreeFragment.getInstace(activitiesVo);
        } else {
            fragment = ActiveOrderDetailNoFreeFragment.getInstace(activitiesVo);
        }
        // replace removes whatever fragment was in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.active_order_detail_container, fragment).commit();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog message depends on isFree, read at click time.
            showCancelDialog(isFree ? R.string.activities_ticket_cancel_free : R.string.activities_ticket_cancel_nofree);
        }
    };

    private void showCancelDialog(int message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activityCancel();
                    }
                })
                .create().show();

    }

    /*活动报名取消*/
    private void activityCancel() {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The server identifies which enrolment to cancel by its activityEnrollId.
        map.put("activityEnrollId", String.valueOf(activitiesVo.getActivityEnrollId()));
        http(ActiveOrderReq.getInstance().activityCancel(map), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object obj) {
                // The toast text also depends on isFree. The result intent carries the position
                // read in onCreate.
                ToastUtil.show(ActiveOrderDetailActivity.this, isFree ? R.string.order_cancel_success : R.string.activity_cancel_nofree);
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
