package com.welvaza.client.sdk.open;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvaza.client.sdk.help.QBroadcastReceiver;

/**
 * @ClassName: Job
 * @Description: 客户端入口: one shared job; build, then oninit, then onShare/onEntry. onCreate and
 * onDestroy bracket the screen that waits for the share result broadcasts.
 */
public class Job extends AbstractJob {

	private static Job job;
	private Context context;

	private Job() {
	}

	public static Job getInstance() {
		if (job == null) {
			job = new Job();
		}
		return job;
	}

	/**
	 * Registers the result receiver on context; results then reach mIRequestListener until
	 * onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState, Context context, QBroadcastReceiver.IRequestListener mIRequestListener) {
		this.context = context;
		// The listener is set before the receiver is registered, so no broadcast can arrive
		// without one.
		QBroadcastReceiver.getInstance().buildListener(mIRequestListener);
		QBroadcastReceiver.getInstance().registerQBroadcastReceiver(context);
	}

	@Override
	public void onDestroy() {
		// A second onDestroy, or one without an earlier onCreate, does nothing, so the receiver is
		// never unregistered twice.
		if (context != null) {
			QBroadcastReceiver.getInstance().unregisterReceiver(context);
			// Clears the listener so the finished screen is no longer referenced by the shared
			// receiver.
			QBroadcastReceiver.getInstance().buildListener(null);
			context = null;
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
