/*
 * Shows the splash layout, starts Crashlytics through Fabric, and posts message 0 to a
 * SplashHandler with a 1000 ms delay, after which the handler opens LoginActivity. Pressing back
 * first sets exitRequested, so the pending message then launches nothing.
 */
package ak.andro.client.rc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends Activity {

	Context context;
	Activity activity;
	/**
	 * Read by SplashHandler; once it is true, the delayed message no longer opens the login
	 * screen.
	 */
	boolean exitRequested = false;

	private Handler splashHandler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.splashscreen);

		this.context = this;
		this.activity = this;

		Message msg = new Message();
		msg.what = 0;
		splashHandler.sendMessageDelayed(msg, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exitRequested = true;
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
