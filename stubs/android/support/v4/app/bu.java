// Stand-in for the support library's NotificationCompat.Builder: android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class bu {

    private final Notification.Builder builder;

    public bu(Context context) {
        builder = new Notification.Builder(context);
    }

    /** setSmallIcon */
    public bu a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setContentTitle */
    public bu a(String title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public bu b(String text) {
        builder.setContentText(text);
        return this;
    }

    /** setStyle */
    public bu a(bt style) {
        builder.setStyle(style.style);
        return this;
    }

    /** setPriority */
    public bu b(int priority) {
        builder.setPriority(priority);
        return this;
    }

    /** setSound */
    public bu a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setAutoCancel */
    public bu a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setContentIntent */
    public bu a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** build */
    public Notification a() {
        return builder.build();
    }
}
