/*
 * Posts high-priority, auto-cancelling notifications with expandable text and an optional default
 * notification sound. All three show methods build the same notification. The two that take a
 * class name resolve it with loadClass and attach a PendingIntent that opens that activity on top
 * of its declared parent stack; one of them also passes a string extra. Each notification is
 * posted under the caller's id, so reusing an id replaces the earlier notification.
 */
package ak.andro.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationHelper {

	/**
	 * Returns null when the class cannot be found, after printing the stack trace, so callers
	 * receive null rather than an exception.
	 */
	public static Class loadClass(String className) {

		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	public static void showNotification(Context context, int iconResId,
			String title, String message, boolean isSoundNeeded, int id) {

		Uri soundUri = null;
		// Without sound the builder gets a null Uri, so the notification carries no sound of its
		// own.
		if (isSoundNeeded) {
			soundUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		// BigTextStyle shows the full message when the notification is expanded, while
		// setContentText gives the one-line collapsed view; setAutoCancel removes the notification
		// once it is tapped.
		Notification.Builder mBuilder = new Notification.Builder(
				context).setSmallIcon(iconResId).setContentTitle(title)
				.setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message))
				.setPriority(Notification.PRIORITY_MAX).setSound(soundUri)
				.setAutoCancel(true);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mBuilder.build());
	}

	public static void showNotificationWithActivity(Context context,
			int iconResId, String title, String message,
			boolean isSoundNeeded, String time, String className, int id) {

		Uri soundUri = null;
		if (isSoundNeeded) {
			soundUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		Notification.Builder mBuilder = new Notification.Builder(
				context).setSmallIcon(iconResId).setContentTitle(title)
				.setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message))
				.setPriority(Notification.PRIORITY_MAX).setSound(soundUri)
				.setAutoCancel(true);

		Class clazz = loadClass(className);
		Intent resultIntent = new Intent(context, clazz);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// addParentStack adds the parent activities declared for clazz, so navigating back from
		// the opened activity passes through them.
		stackBuilder.addParentStack(clazz);

		stackBuilder.addNextIntent(resultIntent);
		// Every call uses request code 0, so notifications that target the same class share one
		// PendingIntent, which FLAG_UPDATE_CURRENT updates in place; FLAG_IMMUTABLE stops
		// receivers from changing the intent.
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mBuilder.build());
	}

	public static void showNotificationWithExtra(Context context,
			int iconResId, String title, String message,
			boolean isSoundNeeded, String time, String className, int id,
			String extraTag, String extra) {

		Uri soundUri = null;
		if (isSoundNeeded) {
			soundUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		Notification.Builder mBuilder = new Notification.Builder(
				context).setSmallIcon(iconResId).setContentTitle(title)
				.setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message))
				.setPriority(Notification.PRIORITY_MAX).setSound(soundUri)
				.setAutoCancel(true);

		Class clazz = loadClass(className);
		Intent resultIntent = new Intent(context, clazz);
		// The extra is stored under extraTag on the intent that the opened activity receives.
		resultIntent.putExtra(extraTag, extra);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(clazz);

		stackBuilder.addNextIntent(resultIntent);
		// The notification id is the request code, so each notification keeps its own extra.
		mBuilder.setContentIntent(stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mBuilder.build());
	}
}
