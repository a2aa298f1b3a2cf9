/*
 * Creates one ActivityWorkerImp per activity and binds it to that activity before returning it, so
 * its methods have a context.
 */
package com.brarevio.shop.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {
    @Override
    public ActivityConfig.Worker create(Activity activity) {
        ActivityWorkerImp worker = new ActivityWorkerImp();
        worker.setActivity(activity);
        return worker;
    }
}
