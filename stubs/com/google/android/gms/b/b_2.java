// Stand-in for the push service's registration client (GoogleCloudMessaging, not rebuilt):
// b_2.a(context) gives the client; a(senderIds...) hands back a registration token made of the
// app's package name and a random UUID, as no push server is reached.
package com.google.android.gms.b;

import android.content.Context;

import java.util.UUID;

public class b_2 {

    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static b_2 a(Context context) {
        return new b_2(context.getApplicationContext());
    }

    /** register */
    public String a(String... senderIds) {
        return context.getPackageName() + ":" + UUID.randomUUID();
    }
}
