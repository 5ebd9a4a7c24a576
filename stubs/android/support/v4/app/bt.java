// Stand-in for the support library's NotificationCompat.BigTextStyle: Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class bt {

    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** bigText */
    public bt a(String text) {
        style.bigText(text);
        return this;
    }
}
