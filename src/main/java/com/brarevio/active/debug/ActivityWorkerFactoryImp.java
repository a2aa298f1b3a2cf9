/*
 * Builds a new ActivityWorkerImp for each activity and binds it to that activity before handing it
 * to ActivityConfig.
 */
package com.brarevio.active.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {
    @Override
    public ActivityConfig.Worker create(@android.support.annotation.NonNull Activity context) {
        ActivityWorkerImp workerImp = new ActivityWorkerImp();
        workerImp.setActivity(context);
        return workerImp;
    }
}
