/*
 * Creates one ActivityWorkerImp per activity and binds that activity through setActivity before
 * returning, so the worker's context-using methods have it.
 */
package com.brarevio.chat.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {

    @Override
    public ActivityConfig.Worker create(Activity activity) {

        ActivityWorkerImp impl = new ActivityWorkerImp();

        impl.setActivity(activity);

        return impl;
    }
}
