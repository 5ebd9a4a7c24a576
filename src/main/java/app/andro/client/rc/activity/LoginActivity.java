/*
 * Runs the Facebook login screen. onCreate initialises the SDK, then inflates the layout and
 * registers LoginResultCallback on a fresh CallbackManager. It also creates the token tracker and
 * gives both the login button and the no-network panel a LoginClickListener. Login results come
 * back to this activity through onActivityResult, which must pass them to callbackManager so that
 * the registered callback runs. onDestroy stops the tracker created here.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.util.DialogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Facebook login screen. A signed-in user goes straight on to home. Otherwise the login button
 * starts the Facebook login, and LoginResultCallback opens home once it succeeds; the token
 * tracker registered here takes no action, so home opens once per login.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Created in onCreate and fed by onActivityResult; the LoginManager callback is registered on
     * it.
     */
    CallbackManager callbackManager;
    /**
     * Kept as a field only so onDestroy can stop it.
     */
    LoginTokenTracker tokenTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before CallbackManager and LoginManager are used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        // showLoginOrError and the redirect below read these fields, so they are set first.
        activity = this;
        context = this;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new LoginResultCallback(this));
        tokenTracker = new LoginTokenTracker(this);
        findViewById(R.id.btnFBLogin).setOnClickListener(new LoginClickListener(this));
        // Tapping the no-network panel tries again.
        findViewById(R.id.fl_no_network_container).setOnClickListener(new LoginClickListener(this));
        // The listeners above are wired even for a signed-in user; the activity then finishes at
        // once.
        if (AccessToken.getCurrentAccessToken() != null) {
            startActivity(new Intent(context, AppHomeActivity.class));
            finish();
        }
    }

    /**
     * Hides the loader, then starts the Facebook login when a network is reported, or shows the
     * no-network panel.
     */
    public void showLoginOrError() {
        ((FrameLayout) findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
        FrameLayout noNetworkContainer = (FrameLayout) findViewById(R.id.fl_no_network_container);
        if (DialogUtils.isNetworkConnected(context)) {
            noNetworkContainer.setVisibility(View.GONE);
            // The result of this login returns through onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } else {
            noNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, LoginResultCallback would never see the result of the login screen.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tokenTracker.stopTracking();
    }
}
