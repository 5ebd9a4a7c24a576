/*
 * Keeps the signed-in user's profile, registration state and device id in one private
 * SharedPreferences file that every method opens by the same name. The presence of USER_ID marks a
 * saved user. getUser and isRegistered both depend on it. saveUser writes the profile, and
 * setRegisteredId then marks it registered with the server's id. Every write uses commit, which
 * saves synchronously.
 */
package ak.andro.client.rc.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

public class UserPrefs {

	/**
	 * Replaced on every getUser call, and null when no user is saved.
	 */
	private static HashMap cachedUser = null;

	/**
	 * Returns null without USER_ID. Otherwise REGISTERED is a Boolean defaulting to false, and
	 * REGISTER_ID is an Integer defaulting to -1. For example, after saveUser but before
	 * setRegisteredId the map holds false and -1.
	 */
	public static HashMap getUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		if (prefs.contains("USER_ID")) {
			cachedUser = new HashMap();
			cachedUser.put("ID", prefs.getString("USER_ID", null));
			cachedUser.put("NAME", prefs.getString("USER_NAME", null));
			cachedUser.put("NOTIFICATION_ID",
					prefs.getString("USER_NOTIFICATION_ID", null));
			cachedUser.put("IMAGE", prefs.getString("USER_IMAGE", null));
			cachedUser.put("EMAIL", prefs.getString("USER_EMAIL", null));
			cachedUser.put("REGISTERED",
					prefs.getBoolean("USER_REGISTERED", false));
			cachedUser.put("REGISTER_ID",
					prefs.getInt("USER_REGISTERED_ID", -1));
		} else {
			cachedUser = null;
		}
		return cachedUser;
	}

	public static void setRegisteredId(Context context, int registerId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// Both keys are written in one commit, so REGISTERED and REGISTER_ID change together.
		editor.putBoolean("USER_REGISTERED", true);
		editor.putInt("USER_REGISTERED_ID", registerId);
		editor.commit();
	}

	public static void setDeviceId(Context context, String deviceId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("DEVICE_ID", deviceId);
		editor.commit();
	}

	/**
	 * Leaves USER_REGISTERED and USER_REGISTERED_ID as they were, so an earlier registration state
	 * persists.
	 */
	public static void saveUser(Context context, String id, String name,
			String notificationId, String image, String email) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("USER_ID", id);
		editor.putString("USER_NAME", name);
		editor.putString("USER_NOTIFICATION_ID", notificationId);
		editor.putString("USER_IMAGE", image);
		editor.putString("USER_EMAIL", email);
		editor.commit();
	}

	public static boolean isRegistered(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		// Both conditions must hold: a saved USER_ID and the registered flag.
		if (prefs.contains("USER_ID")) {
			return prefs.getBoolean("USER_REGISTERED", false);
		} else {
			return false;
		}

	}

	public static boolean clearUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// Removes every key in the file, including DEVICE_ID and CACHE_ENABLED. The method returns
		// true whatever commit reports.
		editor.clear().commit();
		return true;
	}

	public static Boolean isCacheEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		// Defaults to true when the key has never been stored.
		return prefs.getBoolean("CACHE_ENABLED", true);
	}

	public static String getDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"RC_CLIENT_2_FB_USER_PREF_FILE", context.MODE_PRIVATE);
		// Returns null until setDeviceId has run, and again after clearUser.
		if (prefs.contains("DEVICE_ID")) {
			return prefs.getString("DEVICE_ID", null);
		} else {
			return null;
		}
	}
}
