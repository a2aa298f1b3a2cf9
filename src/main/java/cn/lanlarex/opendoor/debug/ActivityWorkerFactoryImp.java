/*
 * ActivityConfig receives this factory, which builds a new ActivityWorkerImp for each activity and
 * binds that activity to it before returning it.
 */
package cn.lanlarex.opendoor.debug;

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
