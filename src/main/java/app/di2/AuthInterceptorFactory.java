/*
 * Dagger-style provider that exposes an AuthInterceptor as the Interceptor that ApiModule returns.
 * Each get pulls a value from authInterceptorProvider and passes it through
 * module.authInterceptor. Whether the same interceptor is reused therefore depends on that
 * provider.
 */
package app.di2;

import auth.AuthInterceptor;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;

import javax.inject.Provider;

/**
 * Provider that exposes the AuthInterceptor as a plain Interceptor, the type OkHttpClientFactory
 * asks for.
 */
public final class AuthInterceptorFactory implements Provider {
    private final ApiModule module;

    private final Provider<AuthInterceptor> authInterceptorProvider;

    public AuthInterceptorFactory(ApiModule module, Provider<AuthInterceptor> authInterceptorProvider) {
        this.module = module;
        this.authInterceptorProvider = authInterceptorProvider;
    }

    @Override
    public Interceptor get() {
        return provideAuthInterceptor(module, authInterceptorProvider.get());
    }

    public static AuthInterceptorFactory create(ApiModule module,
            Provider<AuthInterceptor> authInterceptorProvider) {
        return new AuthInterceptorFactory(module, authInterceptorProvider);
    }

    /**
     * Static entry for callers that already hold an AuthInterceptor. A null from the module throws
     * NullPointerException instead of yielding a null Interceptor.
     */
    public static Interceptor provideAuthInterceptor(ApiModule instance, AuthInterceptor authInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.authInterceptor(authInterceptor));
    }
}
