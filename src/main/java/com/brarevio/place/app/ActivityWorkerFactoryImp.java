/*
 * Supplies the base library's activity configuration with workers, creating a new
 * ActivityWorkerImp bound to the given activity on each call.
 */
package com.brarevio.place.app;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {
    @Override
    public ActivityConfig.Worker create(Activity context) {
        ActivityWorkerImp worker= new ActivityWorkerImp();
        worker.setActivity(context);
        return worker;
    }
}
