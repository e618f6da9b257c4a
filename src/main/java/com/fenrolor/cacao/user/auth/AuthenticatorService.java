/*
 * Bound service exposing the binder of an AccountAuthenticator, which onCreate builds before
 * onBind returns it.
 */
package com.fenrolor.cacao.user.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import auth.AccountAuthenticator;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }
}
