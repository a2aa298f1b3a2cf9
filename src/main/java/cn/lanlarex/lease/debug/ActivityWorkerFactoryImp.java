package cn.lanlarex.lease.debug;

import android.app.Activity;

import cn.lanlarex.businessbase.base.ActivityConfig;

/**
 * 内容描述：Activity创建控制器工厂
 */
public class ActivityWorkerFactoryImp implements ActivityConfig.WorkerFactory {
    /**
     * Factory handed to ActivityConfig in LanlaRexApp.onCreate; it yields one worker per activity.
     */
    @Override
    public ActivityConfig.Worker create(Activity context) {
        // Each call builds a separate worker bound to the given activity, so workers are never
        // shared between activities.
        ActivityWorkerImp activityWorker = new ActivityWorkerImp();
        activityWorker.setActivity(context);
        return activityWorker;
    }
}
