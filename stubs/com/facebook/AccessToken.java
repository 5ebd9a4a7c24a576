/*
 * Stand-in for the Facebook SDK's AccessToken (sign-in is not rebuilt): holds the signed-in user's
 * id; setting the current token tells every tracking AccessTokenTracker.
 */
package com.facebook;

public class AccessToken {

    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Here the trackers are called directly on the caller's thread, while the SDK delivers the
     * change through a local broadcast.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        if (oldAccessToken != accessToken) {
            for (AccessTokenTracker tracker : AccessTokenTracker.trackers) {
                tracker.onCurrentAccessTokenChanged(oldAccessToken, accessToken);
            }
        }
    }
}
