// Stand-in for the support library's compat activity (android.support.v7.app.AppCompatActivity):
// hands the toolbar and action bar calls on to android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.widget.Toolbar;

public class u extends Activity {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar */
    public a o() {
        return new a(getActionBar());
    }
}
