/*
 * Stand-in for the Facebook SDK's AccessTokenTracker: constructing one starts tracking, and each
 * change of the current AccessToken is passed to onCurrentAccessTokenChanged until stopTracking.
 */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {

    static final List<AccessTokenTracker> trackers = new CopyOnWriteArrayList<>();

    /**
     * Unlike the SDK class, this stub has no startTracking or isTracking.
     */
    public AccessTokenTracker() {
        trackers.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        trackers.remove(this);
    }
}
