/*
 * Stand-in for the Facebook SDK's CallbackManager. The stand-in login finishes at once, without a
 * login activity, so no activity result is ever its own.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // This always returns false, unlike the SDK's manager, which handles the results for
            // its registered request codes.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
