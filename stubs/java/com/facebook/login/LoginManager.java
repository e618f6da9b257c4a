// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login): Facebook
// log-in needs Facebook's own app and servers, which can't be had here, so no Facebook session is
// ever open; log-out, the one member the app calls, has none to close.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
