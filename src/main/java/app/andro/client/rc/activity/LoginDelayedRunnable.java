/*
 * Posted by LoginClickListener after its delay; reaches the login screen through the listener to
 * call showLoginOrError.
 */
package app.andro.client.rc.activity;

class LoginDelayedRunnable implements Runnable {
        final LoginClickListener listener;

        LoginDelayedRunnable(LoginClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.activity.showLoginOrError();
        }
    }
