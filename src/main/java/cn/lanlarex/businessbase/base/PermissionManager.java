/*
 * Checks runtime permissions and reports the outcome through a PermissionResult callback stored in
 * a shared map under the request code. When every permission is already granted, or below API 23,
 * the callback runs at once with the static grantResults. Otherwise the system request is started,
 * and the stored callback stays available through getPermissionResult. applyPermissionResult wraps
 * an action that runs only when all results are granted.
 */
package cn.lanlarex.businessbase.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionManager {

    private static PermissionManager instance;
    /**
     * Static and overwritten by each apply call; PERMISSION_GRANTED is 0, so an array of zeros
     * reports every permission as granted.
     */
    public static int[] grantResults = {0};//模拟授权

    private Map<Integer,PermissionResult> permissionResult=new HashMap<>();

    public Map<Integer, PermissionResult> getPermissionResult() {
        return permissionResult;
    }

    public interface PermissionResult{
        void permissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public static PermissionManager getInstance(){
        if(instance==null){
            synchronized (PermissionManager.class){
                if(instance==null){
                    instance=new PermissionManager();
                }
            }
        }
        return instance;
    }
    public void applyPermission(Activity activity, int code, String[] permissions, PermissionResult result){
        instance.permissionResult.put(code,result);
        if (Build.VERSION.SDK_INT >= 23) {
            // Counts granted permissions; with three requested and two granted, sum is 2 and the
            // system request is made.
            int sum=0;
            for (int i=0;i<permissions.length;i++){//动态适配6.0,实现动态权限请求
                int checkPermission = checkPermission(permissions, activity, i);
                if(checkPermission==PackageManager.PERMISSION_GRANTED){
                    sum++;
                }
            }
            // A fresh int array is all zeros, which is what the immediate callback below receives.
            grantResults=new int[permissions.length];
            if(sum!=permissions.length){
                ActivityCompat.requestPermissions(activity,permissions,code);
            }else{
                result.permissionResult(code,permissions,grantResults);
            }
        }else{
            result.permissionResult(code,permissions,grantResults);
        }

    }

    private static int checkPermission(String[] permissions, Activity activity, int i) {
        return ContextCompat.checkSelfPermission(activity,permissions[i]);
    }

    public interface PermissionResultAftre{
        void aftre();
    }

    public static void applyPermissionResult(Activity activity, int code, String[] permissions,final PermissionResultAftre aftre){
        PermissionResult permissionResult=new PermissionResult() {
            @Override
            public void permissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                boolean has=true;
                // One non-granted entry is enough to skip aftre; an empty array counts as all
                // granted.
                for(int grantResult:grantResults){
                    if(grantResult!= PackageManager.PERMISSION_GRANTED){//判断有没有权限
                        has=false;
                        break;
                    }
                }


                if(has){
                    if(aftre!=null)
                        aftre.aftre();
                }
            }
        };
        // Goes through getInstance, so the shared instance is created when needed.
        getInstance().permissionResult.put(code,permissionResult);
        if (Build.VERSION.SDK_INT >= 23) {
            // Holds the first non-granted check, or the last check when all are granted; with an
            // empty array it stays -1, the value of PERMISSION_DENIED, so the system request path
            // is taken.
            int resultPer=-1;
            for (int i=0;i<permissions.length;i++){//动态适配6.0,实现动态权限请求
                int checkPermission = checkPermission(permissions, activity, i);
                resultPer =checkPermission;
                if(checkPermission != PackageManager.PERMISSION_GRANTED){
                    break;
                }
            }
            grantResults=new int[permissions.length];
            // Only an all-granted check or a pre-23 device runs the wrapper right away; otherwise
            // the wrapper waits in the map under code.
            if(resultPer!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(activity,permissions,code);
            }else{
                permissionResult.permissionResult(code,permissions,grantResults);
            }
        }else{
            permissionResult.permissionResult(code,permissions,grantResults);
        }
    }



}
