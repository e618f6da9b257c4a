/*
 * Provides the linked presenter and view for the forgot-password form. Each get() call obtains a
 * presenter and a view from their providers and passes both to the module, which wraps them in a
 * Link. Unlike the password-sent flow, the presenter arrives already built, with no per-call
 * argument.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen.ForgotPasswordPresenter;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class ForgotPasswordMvpFactory implements javax.inject.Provider<Link<ForgotPasswordPresenter, ForgotPasswordView>> {
    private final ForgotPasswordScreen.ForgotPasswordModule module;
    private final javax.inject.Provider<ForgotPasswordPresenter> presenterProvider;
    private final javax.inject.Provider<ForgotPasswordView> viewProvider;

    public ForgotPasswordMvpFactory(ForgotPasswordScreen.ForgotPasswordModule module, javax.inject.Provider<ForgotPasswordPresenter> presenterProvider, javax.inject.Provider<ForgotPasswordView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public Link<ForgotPasswordPresenter, ForgotPasswordView> get() {
        // Both dependencies are fetched fresh on every call; the presenter is requested before the
        // view.
        return provideMvp(module, presenterProvider.get(), viewProvider.get());
    }

    public static ForgotPasswordMvpFactory create(ForgotPasswordScreen.ForgotPasswordModule module, javax.inject.Provider<ForgotPasswordPresenter> presenterProvider, javax.inject.Provider<ForgotPasswordView> viewProvider) {
        return new ForgotPasswordMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<ForgotPasswordPresenter, ForgotPasswordView> provideMvp(ForgotPasswordScreen.ForgotPasswordModule instance, ForgotPasswordPresenter presenter, ForgotPasswordView view) {
        // Calls the module's providePresenter and fails with a NullPointerException if it returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter, view));
    }
}
