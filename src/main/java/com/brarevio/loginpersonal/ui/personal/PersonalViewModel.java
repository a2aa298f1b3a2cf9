package com.brarevio.loginpersonal.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.personal.activity.AboutActivity;
import com.brarevio.loginpersonal.ui.personal.activity.SettingActivity;
import com.lanlarex.jbInterceptor.JBInterceptor;

/**
 * Click targets of the personal centre tab (PersonalFragmentLayoutBinding and its two included
 * bindings). Pages of other modules are opened by route, so JBInterceptor asks for login first
 * where the route needs it.
 */
public class PersonalViewModel {

    /**
     * Request code of the login page; the host fragment reloads the user when it comes back.
     */
    public static final int REQUEST_LOGIN = 519;

    private final Activity mActivity;

    public PersonalViewModel(Activity activity) {
        mActivity = activity;
    }

    public void login(View view) {
        // The result comes back to the activity under REQUEST_LOGIN.
        mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), REQUEST_LOGIN);
    }

    public void userInfo(View view) {
        route("profile");
    }

    /**
     * Unlike the others this takes no View, so the layout must call it through a lambda rather
     * than a method reference.
     */
    public void myOrder() {
        route("orderList");
    }

    public void myCompany(View view) {
        route("companyList");
    }

    public void myCoupon(View view) {
        route("couponList");
    }

    public void bookingVisitorList(View view) {
        route("bookingVisitorList");
    }

    public void notice(View view) {
        route("noticeList");
    }

    /**
     * The feedback row: it opens the issue report page.
     */
    public void facebook(View view) {
        route("report");
    }

    public void setting(View view) {
        // Setting and About belong to this module and are opened directly, with no login check.
        mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
    }

    public void about(View view) {
        mActivity.startActivity(new Intent(mActivity, AboutActivity.class));
    }

    public void agreement(View view) {
        // The agreement and policy pages are full URLs, not schema routes.
        JBInterceptor.getInstance().interceptUri(mActivity, HttpConstants.UW_H5_AGREEMENT_URL);
    }

    public void policy(View view) {
        JBInterceptor.getInstance().interceptUri(mActivity, HttpConstants.UW_H5_POLICY_URL);
    }

    private void route(String path) {
        // Example: route("orderList") opens the schema followed by "orderList".
        JBInterceptor.getInstance().interceptUri(mActivity, JBInterceptor.getInstance().getSchema() + path);
    }
}
