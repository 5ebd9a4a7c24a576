// Stand-in for the support library's action bar (android.support.v7.app.ActionBar):
// hands on to the framework's android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayShowHomeEnabled */
    public void a(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }

    /** setHomeButtonEnabled */
    public void c(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** setIcon */
    public void a(int resId) {
        actionBar.setIcon(resId);
    }
}
