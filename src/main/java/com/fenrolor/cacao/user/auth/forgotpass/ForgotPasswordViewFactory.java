/*
 * Provides the forgot-password form view by having the screen's module inflate it with a Context
 * from the injected provider. Every get() call inflates a new view.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ForgotPasswordViewFactory implements javax.inject.Provider<ForgotPasswordView> {
    private final ForgotPasswordScreen.ForgotPasswordModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ForgotPasswordViewFactory(ForgotPasswordScreen.ForgotPasswordModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ForgotPasswordView get() {
        return provideView(module, contextProvider.get());
    }

    public static ForgotPasswordViewFactory create(ForgotPasswordScreen.ForgotPasswordModule module, javax.inject.Provider<Context> contextProvider) {
        return new ForgotPasswordViewFactory(module, contextProvider);
    }

    public static ForgotPasswordView provideView(ForgotPasswordScreen.ForgotPasswordModule instance, Context context) {
        // Rejects a null from the module with a NullPointerException, following Dagger's rule for
        // provisions that are not nullable.
        return Preconditions.checkNotNullFromProvides(instance.provideView(context));
    }
}
