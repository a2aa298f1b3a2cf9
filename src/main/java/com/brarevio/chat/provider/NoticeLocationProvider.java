/*
 * A singleton location provider for the chat SDK. When the SDK starts a location request, this
 * class stores the SDK's callback and exposes it through a getter and setter, without producing a
 * location itself.
 */
package com.brarevio.chat.provider;

import android.content.Context;

import io.rong.imkit.RongIM;

public class NoticeLocationProvider implements RongIM.LocationProvider {
    private static NoticeLocationProvider locationProviderImp;
    /**
     * Holds only the most recent callback; it is null until the first request starts.
     */
    private LocationCallback mLastLocationCallback;

    public static NoticeLocationProvider getInstance() {
        if (locationProviderImp == null) {
            locationProviderImp = new NoticeLocationProvider();
        }
        return locationProviderImp;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // Each new request replaces any earlier stored callback; no location is delivered here.
        setLastLocationCallback(locationCallback);
    }

    public LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(LocationCallback mLastLocationCallback) {
        this.mLastLocationCallback = mLastLocationCallback;
    }
}
