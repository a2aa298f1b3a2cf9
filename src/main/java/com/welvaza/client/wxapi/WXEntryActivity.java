/*
 * Activity that receives WeChat SDK results and relays them as broadcast events. onCreate asks the
 * Job singleton to build the WeChat client and initialise it with this activity. The IWXAPI then
 * arrives through onResponse(IWXAPI) and is stored. onNewIntent hands new intents to that API,
 * which calls onResp, where each result code maps to a complete, cancel or exception broadcast
 * before the activity finishes.
 */
package com.welvaza.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.www.sdk.R;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.help.LogUtils;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.open.Job;
import com.welvaza.client.sdk.open.req.IResponseHandleListener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,IResponseHandleListener {
    private String TAG = WXEntryActivity.class.getSimpleName();

	/**
	 * Stays null until onResponse(IWXAPI) delivers it; onNewIntent depends on it.
	 */
	private IWXAPI api;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 向微信注册app
        Job.getInstance().build(IGenreType.wechat,"WECHAT_APP_ID_PLACEHOLDER");
        // Must follow build, which selects the WeChat type and app ID; this activity is passed as
        // both arguments.
        Job.getInstance().oninit(this,this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents arriving here reach the API; the intent that created the activity is not
        // passed to it.
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq arg0) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Every branch finishes the activity, so it closes after any response.
        if(resp.errCode == BaseResp.ErrCode.ERR_OK){
            LogUtils.logI(TAG, "onResp()",getString(R.string.errcode_success));
            QBroadcastReceiver.getInstance().sendonCompleteListener(null,this);
            this.finish();
        }else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            LogUtils.logI(TAG, "onResp()",getString(R.string.errcode_cancel));
            QBroadcastReceiver.getInstance().sendonCancelListener(null,this);
            this.finish();
        }else if(resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED){
            LogUtils.logE(TAG, "onResp()",getString(R.string.errcode_deny));
            QBroadcastReceiver.getInstance().sendonExceptionListener(null,this);
            this.finish();
        }else{
            LogUtils.logE(TAG, "onResp()",getString(R.string.errcode_unknown));
            QBroadcastReceiver.getInstance().sendonExceptionListener(null,this);
            this.finish();
        }
    }

    @Override
    public void onResponse(IWXAPI iwxapi) {
        this.api=iwxapi;
    }

    @Override
    public void onResponse(IWeiboShareAPI iWeiboShareAPI) {

    }

    @Override
    public void onResponse(Tencent tencent) {

    }
}
