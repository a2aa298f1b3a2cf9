/*
 * Holds one WorkerFactory, set through init, and uses it to build a Worker for an activity.
 * BaseActivity asks createWorker for a Worker in onCreate, then forwards lifecycle events, login
 * checks, loading dialogs, error handling, URL tagging and JavaScript hookup to it. Until init
 * runs, createWorker returns null and BaseActivity skips each forwarded call.
 */
package cn.lanlarex.businessbase.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.bean.UWError;

public class ActivityConfig {
    private static volatile ActivityConfig singleton = null;

    private ActivityConfig() {
    }

    public static ActivityConfig getInstance() {
        if (singleton == null) {
            synchronized (ActivityConfig.class) {
                if (singleton == null) {
                    singleton = new ActivityConfig();
                }
            }
        }
        return singleton;
    }

    /**
     * Shared by every activity; replacing it through init affects only workers created afterwards.
     */
    private WorkerFactory mFactory;

    public void init(WorkerFactory factory) {
        this.mFactory = factory;
    }

    /**
     * Calls the factory anew on each call and returns null when init has not been called yet.
     */
    public Worker createWorker(Activity activity) {
        Worker worker = null;
        if (mFactory != null) {
            worker = mFactory.create(activity);
        }
        return worker;
    }

    public interface Worker {

        void setActivity(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setContentView(int layoutResId);

        void onCreate(Bundle savedInstanceState);

        void onResume();

        void addJsInterface(WebBaseFragment webviewFragment, Handler mhandler);

        void onPause();

        void toLoginActivity();

        boolean checkLogin();

        void checkLogin(LoginResultListener listener);

        void onDestroy();

        String urlAddSourceApp(String url);

        void logout();

        void dismissLoadingDialog();

        void showLoadingDialog();

        void checkError(UWError error, LoginResultListener listener);
    }


    public interface WorkerFactory {
        Worker create(Activity activity);
    }

}
