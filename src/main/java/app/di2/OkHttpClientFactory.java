/*
 * Provider that assembles the HTTP client. It pulls three interceptors from separate providers and
 * passes them to ApiModule.okHttpClient, which installs them in argument order along with the
 * module's timeouts and retry setting. Nothing is cached here, so each get() builds a new client.
 */
package app.di2;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class OkHttpClientFactory implements Provider {
    private final ApiModule module;

    private final Provider<Interceptor> loggingInterceptorProvider;

    private final Provider<Interceptor> apiInterceptorProvider;

    private final Provider<Interceptor> authInterceptorProvider;

    public OkHttpClientFactory(ApiModule module,
            Provider<Interceptor> loggingInterceptorProvider,
            Provider<Interceptor> apiInterceptorProvider,
            Provider<Interceptor> authInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.apiInterceptorProvider = apiInterceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Keep the three arguments in this order. The module adds them as the logging, API and
        // auth interceptors, and OkHttp runs them in that order for every request; swapping two
        // providers would change which headers the logger sees.
        return provideOkHttpClient(module,
                loggingInterceptorProvider.get(),
                apiInterceptorProvider.get(),
                authInterceptorProvider.get());
    }

    public static OkHttpClientFactory create(ApiModule module,
            Provider<Interceptor> loggingInterceptorProvider,
            Provider<Interceptor> apiInterceptorProvider,
            Provider<Interceptor> authInterceptorProvider) {
        return new OkHttpClientFactory(module, loggingInterceptorProvider, apiInterceptorProvider, authInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(ApiModule instance,
            Interceptor loggingInterceptor, Interceptor apiInterceptor,
            Interceptor authInterceptor) {
        // A null client from the module raises an exception here instead of being handed on to
        // callers.
        return Preconditions.checkNotNullFromProvides(instance.okHttpClient(loggingInterceptor, apiInterceptor, authInterceptor));
    }
}
