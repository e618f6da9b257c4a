// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core): the token
// and user id of a Facebook session, as the app's log-in code reads them.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
