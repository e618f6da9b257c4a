/*
 * Creates AuthInterceptor objects from a Context provider; create only wraps the provider, and
 * each get asks it for a Context.
 */
package app.auth;

import android.content.Context;

import auth.AuthInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
    private final Provider<Context> contextProvider;

    public AuthInterceptor_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthInterceptor get() {
        // Nothing is cached here, so every call returns a new interceptor.
        return new AuthInterceptor(contextProvider.get());
    }

    public static AuthInterceptor_Factory create(Provider<Context> contextProvider) {
        return new AuthInterceptor_Factory(contextProvider);
    }
}
