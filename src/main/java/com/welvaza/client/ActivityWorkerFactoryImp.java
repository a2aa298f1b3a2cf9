package com.welvaza.client;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

/**
 * Hands each activity its own worker bound to that activity, so a pending login listener is never
 * shared between screens.
 */
public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {

    @Override
    public ActivityConfig.Worker create(Activity activity) {
        // A new worker is created on every call. Sharing one would carry mContext and
        // mLoginListener from one activity to the next.
        ActivityWorkerImp worker = new ActivityWorkerImp();
        worker.setActivity(activity);
        return worker;
    }
}
