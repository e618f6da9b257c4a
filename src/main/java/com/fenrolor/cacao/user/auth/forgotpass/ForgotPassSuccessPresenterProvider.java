/*
 * Creates password-sent presenters on demand: the caller supplies the email when it asks for a
 * presenter, and a Context is taken from the injected provider for each new presenter.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;

import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen.ForgotPassSuccessPresenter;

public final class ForgotPassSuccessPresenterProvider {
    private final javax.inject.Provider<Context> contextProvider;

    public ForgotPassSuccessPresenterProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public ForgotPassSuccessPresenter createPresenter(String email) {
        return new ForgotPassSuccessPresenter(email, contextProvider.get());
    }
}
