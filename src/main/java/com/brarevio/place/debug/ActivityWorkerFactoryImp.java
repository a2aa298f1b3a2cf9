package com.brarevio.place.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

/**
 * Factory registered with ActivityConfig in LanlaRexApp.onCreate; each call returns a fresh worker
 * bound to the given activity.
 */
public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {

    @Override
    public ActivityConfig.Worker create(Activity activity) {
        ActivityWorkerImp imp = new ActivityWorkerImp();
        imp.setActivity(activity);
        return imp;
    }
}
