/*
 * Provides the password-sent view by having the screen's module inflate it with a Context from the
 * injected provider. Every get() call inflates a new view instead of reusing an earlier one.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ForgotPassSuccessViewFactory implements javax.inject.Provider<ForgotPassSuccessView> {
    private final ForgotPassSuccessScreen.ForgotPassSuccessModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ForgotPassSuccessViewFactory(ForgotPassSuccessScreen.ForgotPassSuccessModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ForgotPassSuccessView get() {
        return provideView(module, contextProvider.get());
    }

    public static ForgotPassSuccessViewFactory create(ForgotPassSuccessScreen.ForgotPassSuccessModule module, javax.inject.Provider<Context> contextProvider) {
        return new ForgotPassSuccessViewFactory(module, contextProvider);
    }

    public static ForgotPassSuccessView provideView(ForgotPassSuccessScreen.ForgotPassSuccessModule instance, Context context) {
        // The module's result is checked for null, so a null view is never handed on to callers.
        return Preconditions.checkNotNullFromProvides(instance.provideView(context));
    }
}
