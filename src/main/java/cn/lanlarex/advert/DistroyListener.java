/*
 * Callback that AdvertManager.distroy runs and then unregisters.
 */
package cn.lanlarex.advert;

public interface DistroyListener {
    void onDistroyListener();
}
