// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login): Facebook
// log-in needs Facebook's own app and servers, which can't be had here, so no Facebook session is
// ever open: a log-in ends with an error to the registered callback, posted to the main thread as
// the SDK's activity result would arrive (after the call returns), and log-out has nothing to close.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> registered = callback;
        if (registered != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(
                    () -> registered.onError(new FacebookException("Facebook log-in is not available here")));
        }
    }

    public void logOut() {
    }
}
