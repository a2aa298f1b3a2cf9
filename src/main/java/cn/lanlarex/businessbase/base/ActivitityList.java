/*
 * Keeps one process-wide registry of BaseActivity instances so they can all be closed at once.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy, and finishAll calls finish
 * on every entry still reachable before emptying the map. Each method that touches the map
 * synchronizes on the single shared instance.
 */
package cn.lanlarex.businessbase.base;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ActivitityList {
    /**
     * Keyed by activity class name, so a second instance of the same class replaces the first
     * one's entry, and removing either instance drops that entry. Soft references may be cleared
     * by the garbage collector, and finishAll skips cleared ones.
     */
    private HashMap<String, SoftReference<BaseActivity>> map;
    private static volatile ActivitityList singleton = null;

    private ActivitityList() {
        map = new HashMap<>();
    }

    public static ActivitityList getInstance() {
        if (singleton == null) {
            synchronized (ActivitityList.class) {
                if (singleton == null) {
                    singleton = new ActivitityList();
                }
            }
        }
        return singleton;
    }

    public synchronized void add(BaseActivity activity) {
        map.put(activity.getClass().getName(), new SoftReference<>(activity));
    }

    public synchronized void remove(BaseActivity activity) {
        map.remove(activity.getClass().getName());
    }

    public synchronized void finishAll() {
        for (SoftReference<BaseActivity> reference : map.values()) {
            if (reference == null || reference.get() == null) continue;
            BaseActivity baseActivity = reference.get();
            baseActivity.finish();
        }
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }

}
