/*
 * Stand-in for the Facebook SDK's FacebookSdk: the stand-in needs no set-up, the Graph data loads
 * on the first request (see GraphStore).
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * The body is empty here, while the SDK's version sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
    }
}
