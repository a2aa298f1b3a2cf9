/*
 * Shows the membership web page and receives payment results from a Payer created in onCreate. On
 * success it marks the stored user as a member, opens a new instance on the member success page,
 * closes itself and reports the pay number to the rent manager. On failure it shows a dialog that
 * either goes back in the web view or leaves the page to pay again.
 */
package com.welvaza.client.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.welvaza.client.R;
import com.welvaza.client.constant.HttpConstants;
import com.welvaza.client.pay.Payer;
import com.welvaza.client.ui.WebActivity;
import com.welvaza.client.urpay.WebPayerListener;

import java.util.Map;

public class MemberCenterActivity extends WebActivity implements WebPayerListener {

    private static final String TAG = MemberCenterActivity.class.getName();
    Payer payer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payer = new Payer(this);
        // Registering this activity makes paySuccess and payFailure arrive here.
        payer.addPayCallback(this);
    }


    @Override
    public void paySuccess(String orderNum, String payNumber) {
        UserVo userVo = UserManager.getInstance().getUserVo(this);
        // The member flag is saved through UserManager, so screens that reload the user, such as
        // the share panel's onResume, see the new status.
        userVo.setMember(true);
        UserManager.getInstance().saveUserVo(userVo, this);
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("url", HttpConstant.urlWithBase(HttpConstants.UW_MEMBER_SUCCESS));
        intent.putExtra("isShare", false);
        startActivity(intent);
        finish();
        // This still runs after finish(), since finish only schedules the activity's teardown; the
        // response body is ignored.
        rentPaying(payNumber);
        ToastUtil.show(this, getString(R.string.pay_success));
        LogUtils.d(TAG, "paySuccess MemberCenterActivity");
    }

    private void rentPaying(String payNumber) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("payNumber", payNumber);
        http(RentManager.getInstance().payIng(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
            }
        });
    }

    @Override
    public void payFailure() {
        showDialog();
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The order-list button steps the web view back one page, while the repay button
                // only closes the dialog and leaves the payment page showing.
                webFragment.getWebView().goBack();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A cancelable dialog also closes with the back button or a tap outside it.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
