/*
 * Hosts the login screen: a ViewPager holds two login pages, and login (password) and loginSMS
 * (SMS code) are the entry points that send the request. After either login succeeds, it writes
 * session values via SPUtils under the USER_INFO group, merges the cart cookies, optionally binds
 * SNS, and then requests the user profile through ucenter. Whether or not the profile request
 * succeeds, loginSuccess fetches the offline door permissions, shows a toast and broadcasts a
 * connect request. It then either opens PerfectInfoActivity or returns RESULT_OK, dispatching any
 * redirect first. tempNum holds a phone number that other classes can read and write through its
 * getter and setter.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.cookie.CartCookieManager;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.LoginServer;
import com.welvaza.client.ui.opendoor.OpenDoorReq;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.opendoor.utils.OpenDoorUtils;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.chat.receiver.NoticeBroadCastReceiver;
import com.brarevio.loginpersonal.MembersonReq;
import com.brarevio.loginpersonal.MembersonVo;
import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.bean.LoginRespVo;
import com.brarevio.loginpersonal.ui.login.fragment.LoginAccountFragment;
import com.brarevio.loginpersonal.ui.login.fragment.LoginPhoneQuickFragment;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

/**
 * @desc 登录页
 */
public class LoginActivity extends BaseActivity {

    private LoginPhoneQuickFragment loginPhoneQuickFragment;//快捷登录Fragment
    private LoginAccountFragment loginAccountFragment;//密码登录Fragment

    /**
     * Pages in order: index 0 is the quick phone login and index 1 the password login, as added in
     * initFragment.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Phone number shared between the login pages; initLayout seeds it from the "phone" extra, and
     * it is null when that extra is absent.
     */
    private String tempNum;//临时装值

    private ViewPager viewpager;//fragment容器

    /**
     * Comes from the "redirect" extra; when it is non-empty, toOkFinish hands it to JBInterceptor
     * before finishing.
     */
    private String redirect;  // 跳转地址

    public String getTempNum() {
        return tempNum;
    }

    public void setTempNum(String tempNum) {
        this.tempNum = tempNum;
    }

    /**
     * Exposed so callers can switch between the two login pages.
     */
    public ViewPager getViewpager() {
        return viewpager;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The views must be bound before initFragment sets the adapter on viewpager.
        initViewIds();
        initLayout();
        initFragment();
        initWindow();
    }

    @Override
    public void initLayout() {
        redirect = getIntent().getStringExtra("redirect");
        tempNum = getIntent().getStringExtra("phone");
    }

    private void initViewIds() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    //Fragment初始化
    private void initFragment() {
        loginPhoneQuickFragment = new LoginPhoneQuickFragment();
        loginAccountFragment = new LoginAccountFragment();

        fragments.add(loginPhoneQuickFragment);
        fragments.add(loginAccountFragment);

        // getItem returns the instance already built at that index, so the list order fixes which
        // page shows which login form.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /**
     * On success it records the session, merges the cart cookies, optionally binds SNS and
     * continues to ucenter; simpleLogin is carried through so loginSuccess can choose the final
     * screen.
     */
    public void login(final String mobile, String passwd, final boolean simpleLogin) {
        http(Auth2Manager.getInstance().login(mobile, passwd, this), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo resp) {
                LoginServer.getInstance().status(1);
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_UID", resp.getUserId());
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_COMPLETE", resp.getComplete());
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_TOKEN", resp.getToken());
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_MOBILE", mobile);
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_ISLOGIN", true);

                // These reads must come before the removeCookie0 calls below, which drop the
                // "cart" and "cartSelect" entries just read. The two "cart" values are merged and
                // saved under "cart", and the "cartSelect" value is saved under both "cartSelect"
                // and "cartHttp".
                String uncookie = CartCookieManager.getInstance().getCratCookie0("cart");
                String localcookie = CartCookieManager.getInstance().getCartCookie("cart");
                String uncookie0 = CartCookieManager.getInstance().getCratCookie0("cartSelect");
                String mergecookie = CartCookieManager.getInstance().merge(uncookie, localcookie);
                CartCookieManager.getInstance().saveCookie("cart", mergecookie);
                CartCookieManager.getInstance().saveCookie("cartSelect", uncookie0);
                CartCookieManager.getInstance().saveCookie("cartHttp", uncookie0);
                CartCookieManager.getInstance().removeCookie0("cart");
                CartCookieManager.getInstance().removeCookie0("cartSelect");
                // The default is true, so SNS binding runs unless USER_INFO_PUSH_DYNAMICS has been
                // stored as false.
                if ((boolean) SPUtils.get(LoginActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true))
                    UserManager.getInstance().SNSBinding(LoginActivity.this);
                ucenter(simpleLogin);
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param mobile
     * @param smsCode
     */
    public void loginSMS(final String mobile, final String smsCode, final boolean simpleLogin) {
        // Follows the same flow as login, except that only the token, mobile and login flag are
        // stored. UID and completeness are not written here, and LoginServer status is not set.
        http(Auth2Manager.getInstance().smsFormlogin(mobile, smsCode, this), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo resp) {
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_TOKEN", resp.getToken());
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_MOBILE", mobile);
                SPUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_ISLOGIN", true);

                String uncookie = CartCookieManager.getInstance().getCratCookie0("cart");
                String localcookie = CartCookieManager.getInstance().getCartCookie("cart");
                String uncookie0 = CartCookieManager.getInstance().getCratCookie0("cartSelect");
                String mergecookie = CartCookieManager.getInstance().merge(uncookie, localcookie);
                CartCookieManager.getInstance().saveCookie("cart", mergecookie);
                CartCookieManager.getInstance().saveCookie("cartSelect", uncookie0);
                CartCookieManager.getInstance().saveCookie("cartHttp", uncookie0);
                CartCookieManager.getInstance().removeCookie0("cart");
                CartCookieManager.getInstance().removeCookie0("cartSelect");
                if ((boolean) SPUtils.get(LoginActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true))
                    UserManager.getInstance().SNSBinding(LoginActivity.this);
                ucenter(simpleLogin);
            }
        });
    }

    /**
     * Fetches the user profile after either login path. Both the success and the error callback
     * end in loginSuccess, so a failed profile request still completes the login.
     */
    private void ucenter(final boolean simpleLogin) {
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo response) {
                UserVo.save(LoginActivity.this, response);
                /*
                    获取会员积分
                 */
                getMembersonPoint();
                loginSuccess(simpleLogin);
            }

            @Override
            public boolean onErrorr(UWError e) {
                loginSuccess(simpleLogin);
                return true;
            }
        });
    }

    /**
     * 获取会员积分
     */
    private void getMembersonPoint() {
        http(MembersonReq.getInstance().getMembersonPoint(),MembersonVo.class,new INewHttpResponse<MembersonVo>() {
            @Override
            public void onResponse(MembersonVo response) {
                MembersonVo.save(LoginActivity.this,response);
            }

            @Override
            public boolean onErrorr(UWError e) {
                return true;
            }
        });
    }

    /**
     * The door list request, toast and broadcast all happen before navigation. simpleLogin false
     * leads to PerfectInfoActivity; true returns RESULT_OK to the caller.
     */
    private void loginSuccess(final boolean simpleLogin) {
        getOpenDoorList();
        ToastUtil.show(this, R.string.login_success);
        doRong();
        if (!simpleLogin) {
            toUserInfo();
        } else {
            toOkFinish();
        }
    }

    private void getOpenDoorList() {
        // Reads the mobile written by login or loginSMS and falls back to an empty string if none
        // is stored.
        String mobile = (String) SPUtils.get(this, "USER_INFO", "USER_INFO_MOBILE", "");
        // Passes 0 and Integer.MAX_VALUE as the range arguments. The error handler only returns
        // true, so a failed door list does not stop the login flow.
        http(OpenDoorReq.getInstance().getOfflinePermissions(mobile, 0, Integer.MAX_VALUE), BluetoothVo.class, false, new INewHttpResponse<BluetoothVo>() {
            @Override
            public void onResponse(BluetoothVo response) {
                OpenDoorUtils.OpenDoorSp openDoorUtils = OpenDoorUtils.getSp();
                openDoorUtils.setBluetoothVo(response);
            }

            @Override
            public boolean onErrorr(UWError e) {
                return true;
            }
        });
    }

    private void toOkFinish() {
        if (!TextUtils.isEmpty(redirect)) {
            JBInterceptor.getInstance().interceptUri(this, redirect);
        }
        // Set whether or not a redirect was dispatched, so an activity that started this one for a
        // result learns that login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    private void toUserInfo() {
        Intent intent = new Intent(this, PerfectInfoActivity.class);
        intent.putExtra("isBack", true);
        startActivity(intent);
        // Finishing here removes the login screen from the back stack, so pressing back from
        // PerfectInfoActivity does not return to it.
        finish();
    }

    private void doRong() {
        Intent intent = new Intent();
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(this.getPackageName());
        intent.setAction(NoticeBroadCastReceiver.onRequestConnAction);
        sendBroadcast(intent);
    }
}
