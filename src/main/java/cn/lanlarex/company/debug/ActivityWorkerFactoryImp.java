/*
 * Creates one ActivityWorkerImp per activity and attaches that activity to it before returning, so
 * the worker's Context-based calls work from the start.
 */
package cn.lanlarex.company.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {

    @Override
    public ActivityConfig.Worker create(Activity activity) {
        ActivityWorkerImp activityWorker=new ActivityWorkerImp();
        activityWorker.setActivity(activity);
        return activityWorker;
    }
}
