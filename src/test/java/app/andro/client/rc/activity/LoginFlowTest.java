package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import ak.andro.client.rc.R;

import org.junit.Test;

public class LoginFlowTest extends ScreenTestBase {

    @Test
    public void loginReachesHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnFBLogin).performClick();
        settle(); settle(); settle(); settle();
        assertEquals(AppHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppHomeActivity home = launch(AppHomeActivity.class);
        assertEquals("Acme Comics", ((TextView) home.findViewById(R.id.tvHomeHeading)).getText().toString());
    }
}
