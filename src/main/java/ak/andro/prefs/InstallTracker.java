/*
 * Records in a private SharedPreferences file whether an install has been logged. isInstallLogged
 * reads the INSTALL_LOGGED flag, which stays false until saveInstallLogged receives the response
 * "100". Any other response, including null, leaves the flag unchanged.
 */
package ak.andro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallTracker {

    Context context;
    String prefsName;
    String appKey;
    String loggedKey = "INSTALL_LOGGED";
    String campaign;

    public InstallTracker(Context context, String prefsName, String appKey, String campaign) {
        super();
        this.context = context;
        this.prefsName = prefsName;
        this.appKey = appKey;
        this.campaign = campaign;
    }

    public Boolean isInstallLogged() {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        return settings.getBoolean(loggedKey, false);

    }

    public void saveInstallLogged(String response) {
        if (response != null && response.equals("100")) {
            SharedPreferences settings = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(loggedKey, true);
            // commit writes to storage before returning, so the flag is persisted as soon as this
            // method ends.
            editor.commit();
        }
    }
}
