/*
 * Process-wide singleton that holds an optional WorkerFactory; BaseFragment asks it for a Worker
 * in onCreate and forwards its lifecycle calls and activity results to that Worker.
 */
package cn.lanlarex.businessbase.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentConfig {


    public interface Worker{
        public void onActivityCreated(Bundle bundle);

        public void onPause();

        public void onResume();

        public void onDestroy();

        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface WorkerFactory{
        public Worker create(Fragment fragment);
    }

    private FragmentConfig(){

    }

    /**
     * Volatile together with the double check in getInstance, so only one instance is published
     * across threads.
     */
    private static volatile FragmentConfig singleton = null;
    public static FragmentConfig getInstance() {
        if (singleton == null) {
            synchronized (FragmentConfig.class) {
                if (singleton == null) {
                    singleton = new FragmentConfig();
                }
            }
        }
        return singleton;
    }

    private WorkerFactory mFactory;

    public void init(WorkerFactory factory){
        mFactory=factory;
    }

    /**
     * Returns null until init is called; fragments created before that get no Worker.
     */
    public Worker createWorker(Fragment fragment){
        return mFactory!=null ? mFactory.create(fragment) : null;
    }
}
