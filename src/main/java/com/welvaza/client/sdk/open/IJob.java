package com.welvaza.client.sdk.open;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvaza.client.sdk.help.QBroadcastReceiver;

/**
 * 
 * @ClassName: IJob
 * @Description: 代理活动声明周期
 */
public interface IJob {
	
	/**
	 * 
	 * @Title: onCreate 
	 * @Return: void
	 */
	void onCreate(Bundle savedInstanceState,Context context,QBroadcastReceiver.IRequestListener mIRequestListener);
	/**
	 * 
	 * @Title: onDestroy 
	 * @Return: void
	 */
	void onDestroy();
	/**
	 * 
	 * @Title: onStart 
	 * @Return: void
	 */
	void onStart();
	/**
	 * 
	 * @Title: onStop 
	 * @Return: void
	 */
	void onStop();
	/**
	 * 
	 * @Title: onPause 
	 * @Return: void
	 */
	void onPause();
	/**
	 * 
	 * @Title: onResume 
	 * @Return: void
	 */
	void onResume();

	/**
	 * 
	 * @Title: onNewIntent 
	 * @Return: void
	 */
	void onNewIntent(Intent intent);
}
