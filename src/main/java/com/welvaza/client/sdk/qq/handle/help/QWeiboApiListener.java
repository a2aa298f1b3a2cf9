/*
 * Handles a QQ Weibo API response by recording any returned post id and then branching on the ret
 * code. On success it posts the raw JSON and scope to a handler, which shows them in a dialog. On
 * code 100030 it asks Tencent to re-authorize, if that was requested. The post id is also handed
 * to the DisposeQWeibo singleton so other code can reach it.
 */
package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.qq.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享监听器
 */
public class QWeiboApiListener extends BaseUIListener {

	private Tencent mTencent;

	private Activity mActivity;

	/**
	 * Sent to the handler as the message's obj, where it is matched against operation names to
	 * choose the dialog title.
	 */
	private String mScope = "all";

	private Boolean mNeedReAuth = false; 

	/**
	 * Set before ret is checked, so an id is kept even when ret is non-zero.
	 */
	private String mLastAddTweetId = null;

	public QWeiboApiListener(Tencent tencent, String scopeAll,
			boolean needReAuth, Activity activity) {
		super(activity);
		mTencent = tencent;
		mScope = scopeAll;
		mNeedReAuth = needReAuth;
		mActivity = activity;
	}

	@Override
	public void onComplete(Object response) {
		final Activity activity = mActivity;
		try {
			JSONObject jsonResponse = (JSONObject) response;
			int ret = jsonResponse.getInt("ret");
			if (jsonResponse.has("data")) {
				JSONObject data = jsonResponse.getJSONObject("data");
				if (data.has("id")) {
					mLastAddTweetId = data.getString("id");
					DisposeQWeibo.getInstance().setmLastAddTweetId(mLastAddTweetId);
				}
			}
			if (ret == 0) {
				// handleMessage ignores what=0 and reads only obj (the scope) and the "response"
				// bundle entry.
				Message msg = mHandler.obtainMessage(0, mScope);
				Bundle data = new Bundle();
				data.putString("response", response.toString());
				msg.setData(data);
				mHandler.sendMessage(msg);
			} else if (ret == 100030){
				if(mNeedReAuth){
					// reAuth shows UI, so it is posted to the activity's UI thread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							mTencent.reAuth(activity, mScope, new BaseUIListener(
									activity));
						}
					});
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Util.toastMessage(mActivity, "onComplete() JSONException: " + response.toString());
		}
		// Placed after the try/catch, so the progress dialog closes on success, on error codes and
		// on parse failures alike.
		Util.dismissDialog();
	}
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			Activity mainActivity =  mActivity;
			// msg.obj is the scope; a null scope throws here.
			String opt = msg.obj.toString();
			String response = msg.getData().getString("response");
			Log.d("TQQInfoActivity", "resposne = " + response + " scope = "
					+ opt);
			if (response != null) {
				// Each comma becomes a line break, so the JSON shows one field per line;
				// {"ret":0,"msg":"ok"} becomes two lines.
				response = response.replace(",", "\r\n");
			}

			AlertDialog dialog = null;
			AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity)
					.setMessage(response).setNegativeButton("知道啦", null);
			dialog = builder.create();
			
			// Any scope other than these four leaves the dialog untitled.
			if(opt.equals("get_info")){
				dialog.setTitle("用户资料");
			}else if(opt.equals("add_t")){
				dialog.setTitle("发送微博");
			}else if(opt.equals("add_pic_t")){
				dialog.setTitle("发送带图微博");
			}else if(opt.equals("del_t")){
				dialog.setTitle("删除微博");
			}

			dialog.show();
		}
	};

}
