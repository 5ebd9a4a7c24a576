/*
 * Receives the delayed message that SplashScreen posts. For message code 0 it opens LoginActivity
 * and finishes the splash, unless the back key has already set exitRequested. Any exception from
 * that launch is logged under the class name plus " handler" and does not leave the handler.
 */
package ak.andro.client.rc;

import app.andro.client.rc.activity.LoginActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SplashHandler extends Handler {

	final SplashScreen screen;

	SplashHandler(SplashScreen splashScreen) {
		super();
		this.screen = splashScreen;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			try {
				if (!screen.exitRequested) {
					Intent intent = new Intent(screen.context,
							LoginActivity.class);

					screen.startActivity(intent);
					screen.finish();
				}
			} catch (Exception e) {
				Log.e(getClass().getName() + " handler", e.toString());
			}
			break;
		}
		super.handleMessage(msg);
	}
}
