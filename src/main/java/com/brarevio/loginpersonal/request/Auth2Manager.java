/*
 * Wraps Auth2Api in a lazily created singleton that turns method arguments into request parameter
 * maps. Each call starts from HttpParamsBuilder.defaultParams() and adds its own fields. Most
 * calls also add nationalCode, read from SPUtils storage under USER_INFO/USER_INFO_PHONE_CODE with
 * "86" as the fallback. The Observable is returned without subscribing, so callers choose
 * schedulers and handle the results. Only stickyImg subscribes itself: it downloads and decodes
 * the image off the main thread and sets it on an ImageView on the main thread.
 */
package com.brarevio.loginpersonal.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;
import cn.lanlarex.www.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Auth2Manager {


    private static final String TAG = "Auth2Manager";

    /**
     * volatile is needed for the double-checked lock in getInstance, so other threads never see a
     * partly constructed instance.
     */
    private volatile static Auth2Manager instance = null;

    private Auth2Api auth2Api;

    private Auth2Manager() {
        // The API proxy is created once from the authRetrofit instance of HttpRequestManager and
        // is shared by every call.
        auth2Api = HttpRequestManager.getInstance().authRetrofit
                .create(Auth2Api.class);

    }

    public static Auth2Manager getInstance() {
        // The first null check skips locking once the instance exists; the second one, inside the
        // lock, stops two threads from each creating an instance.
        if (null == instance) {
            synchronized (Auth2Manager.class) {
                if (null == instance) {
                    instance = new Auth2Manager();
                }
            }
        }
        return instance;
    }

    /**
     * 找回密码
     *
     * @param pMobile
     * @param smsCode
     */
    public Observable getBackPwdNext(String pMobile, String smsCode, Context context) {
        // When no country code is stored, "86" is sent. getNationalCodes and logout are the only
        // calls that skip this read.
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", pMobile);
        params.put("smsCode", smsCode);
        params.put("nationalCode",att);
        return auth2Api.getBackPwdNext(params);
    }

    /**
     * 语音验证码
     *
     * @param pMobile
     */
    public Observable sendSmsVoCode(String pMobile,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", pMobile);
        params.put("nationalCode",att);
        return auth2Api.sendSmsVoCode(params);
    }
    /**
     * 设置新密码
     */
    public Observable getBackPwdSet(String mobile, String pwd,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", mobile);
        params.put("password", pwd);
        params.put("nationalCode",att);
        return auth2Api.getBackPwdSet(params);
    }

    /**
     * 发送验证码
     */
    public Observable sendSmsValidCode(String mobile, String phoneCode, boolean isRetrieval,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", mobile);
        // A null or empty phoneCode omits the validCode key entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(phoneCode))
            params.put("validCode", phoneCode);
        // The boolean is sent as the text "true" or "false".
        params.put("isForget", String.valueOf(isRetrieval));
        params.put("nationalCode",att);
        return auth2Api.sendSmsValidCode(params);
    }


    /**
     * 发送登录验证码
     */
    public Observable sendSmsLoginCode(String pMobile, String phoneCode,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", pMobile);
        if (!TextUtils.isEmpty(phoneCode))
            params.put("validCode", phoneCode);
        params.put("nationalCode",att);
        return auth2Api.sendSmsLoginCode(params);
    }

    /**
     * 注册
     */
    public Observable register( String mobile,String password, String smsCode,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("smsCode", smsCode);
        // registerLocal is always sent as the fixed value "3".
        params.put("registerLocal", String.valueOf(3));
        params.put("nationalCode",att);
        return auth2Api.appRegister(params);
    }


    /**
     * 国家代码
     */
    public Observable getNationalCodes() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        return auth2Api.getNationalCodes(params);
    }


    /**
     * 登录接口
     *
     * @param account
     * @param password
     */
    public Observable login(String account, String password,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        // Mobile, password and nationalCode go as named form fields, alongside the default
        // parameter map.
        return auth2Api
                .formlogin(account, password,att, HttpParamsBuilder.defaultParams());
    }
    /**
     * 验证码登录
     */
    public Observable smsFormlogin(String mobile, String smsCode,Context context) {
        String att =(String) SPUtils.get(context,"USER_INFO","USER_INFO_PHONE_CODE","86");
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("nationalCode",att);
        return auth2Api.smsFormlogin(params);
    }
    /**
     * 退出登录
     */
    public Observable logout() {
        return auth2Api
                .logout(HttpParamsBuilder.defaultParams());
    }

    public void stickyImg(final ImageView iv) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // These query values ask for an image of height 50 and width 100.
        params.put("h", "50");
        params.put("w", "100");
        auth2Api.stickyImg(params)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody body) {
                        // Any read or decode failure yields null, and decodeByteArray also returns
                        // null for bytes it cannot decode, so onNext may set a null bitmap and
                        // clear the image.
                        try {
                            byte[] photo = readStream(body.byteStream());
                            return BitmapFactory.decodeByteArray(photo, 0, photo.length);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bitmap o) {
                        iv.setImageBitmap(o);
                    }
                });
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so an empty stream yields an empty array.
     * Exceptions reach the caller, where stickyImg turns them into a null bitmap.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

}
