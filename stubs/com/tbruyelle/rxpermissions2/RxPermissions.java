// Stand-in for com.tbruyelle.rxpermissions2 (RxPermissions 0.9.x), which no registry here serves:
// only the members the app calls. It answers from the permissions already granted and, for any
// missing one, asks the system once so that a later attempt can succeed.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits once: true when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (Permission permission : check(permissions)) {
            granted &= permission.granted;
        }
        // Emits the state from before the system dialog is answered, while the library waits for
        // the user's answer before emitting.
        return Observable.just(granted);
    }

    /**
     * Emits one Permission per requested name, in order.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromIterable(check(permissions));
    }

    private List<Permission> check(String[] permissions) {
        List<Permission> result = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED;
            result.add(new Permission(name, granted));
            if (!granted) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return result;
    }
}
