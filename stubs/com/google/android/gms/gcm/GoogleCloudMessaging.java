// Stand-in for the push service's registration client (GoogleCloudMessaging, not rebuilt):
// register(senderIds...) hands back a registration token made of the app's package name and a
// random UUID, as no push server is reached.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) {
        // Nothing here can throw, while the service's register blocks and throws IOException when
        // its server can't be reached.
        return context.getPackageName() + ":" + UUID.randomUUID();
    }
}
