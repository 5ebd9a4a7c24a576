// Stand-in for the support library's TaskStackBuilder: android.app.TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class dj {

    private final TaskStackBuilder builder;

    private dj(TaskStackBuilder builder) {
        this.builder = builder;
    }

    /** create */
    public static dj a(Context context) {
        return new dj(TaskStackBuilder.create(context));
    }

    /** addParentStack */
    public dj a(Class<?> activityClass) {
        builder.addParentStack(activityClass);
        return this;
    }

    /** addNextIntent */
    public dj a(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    /** getPendingIntent */
    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
