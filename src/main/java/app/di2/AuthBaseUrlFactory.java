/*
 * Provider of the auth-ms base URL string. It is read from ApiModule.authBaseUrl on every get()
 * and passed through a null check that throws instead of returning null.
 */
package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthBaseUrlFactory implements Provider {
    private final ApiModule module;

    public AuthBaseUrlFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideAuthBaseUrl(module);
    }

    public static AuthBaseUrlFactory create(ApiModule module) {
        return new AuthBaseUrlFactory(module);
    }

    public static String provideAuthBaseUrl(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.authBaseUrl());
    }
}
