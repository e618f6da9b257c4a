/*
 * Dagger-style provider for the request interceptor bound as the API interceptor. It asks
 * ApiModule to expose the ApiVersionInterceptor it receives as a plain Interceptor.
 */
package app.di2;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;

import javax.inject.Provider;

public final class ApiInterceptorFactory implements Provider {
    private final ApiModule module;

    private final Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;

    public ApiInterceptorFactory(ApiModule module,
            Provider<ApiVersionInterceptor> apiVersionInterceptorProvider) {
        this.module = module;
        this.apiVersionInterceptorProvider = apiVersionInterceptorProvider;
    }

    @Override
    public Interceptor get() {
        return provideApiInterceptor(module, apiVersionInterceptorProvider.get());
    }

    public static ApiInterceptorFactory create(ApiModule module,
            Provider<ApiVersionInterceptor> apiVersionInterceptorProvider) {
        return new ApiInterceptorFactory(module, apiVersionInterceptorProvider);
    }

    public static Interceptor provideApiInterceptor(ApiModule instance,
            ApiVersionInterceptor apiVersionInterceptor) {
        // get() asks the wrapped provider for its interceptor on every call.
        // checkNotNullFromProvides throws if the module method returns null, so a null never
        // reaches the client builder.
        return Preconditions.checkNotNullFromProvides(instance.apiInterceptor(apiVersionInterceptor));
    }
}
