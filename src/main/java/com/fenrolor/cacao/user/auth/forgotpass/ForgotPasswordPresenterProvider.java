/*
 * Builds forgot-password presenters from a Context and a UserWebService, each taken from its own
 * provider on every get() call. The static create method builds the factory itself. The static
 * providePresenter method builds a presenter from ready-made dependencies without going through
 * the providers.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;

import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen.ForgotPasswordPresenter;
import com.fenrolor.cacao.web.service.UserWebService;

public final class ForgotPasswordPresenterProvider implements javax.inject.Provider<ForgotPasswordPresenter> {
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<UserWebService> serviceProvider;

    public ForgotPasswordPresenterProvider(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserWebService> serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ForgotPasswordPresenter get() {
        return providePresenter(contextProvider.get(), serviceProvider.get());
    }

    public static ForgotPasswordPresenterProvider create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserWebService> serviceProvider) {
        return new ForgotPasswordPresenterProvider(contextProvider, serviceProvider);
    }

    public static ForgotPasswordPresenter providePresenter(Context context, UserWebService service) {
        // Calls the presenter's package-private constructor, which only code in this package can
        // reach.
        return new ForgotPasswordPresenter(context, service);
    }
}
