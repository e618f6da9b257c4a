/*
 * Provider with no dependencies. create() returns one shared factory held in a lazily loaded
 * holder class, while get() builds a new ApiVersionInterceptor on every call.
 */
package app.di2;

import javax.inject.Provider;

public final class ApiVersionInterceptorFactory implements Provider {
    @Override
    public ApiVersionInterceptor get() {
        return provideApiVersionInterceptor();
    }

    public static ApiVersionInterceptorFactory create() {
        return ApiVersionInterceptorFactory.InstanceHolder.INSTANCE;
    }

    public static ApiVersionInterceptor provideApiVersionInterceptor() {
        return new ApiVersionInterceptor();
    }

    private static final class InstanceHolder {
        private static final ApiVersionInterceptorFactory INSTANCE = new ApiVersionInterceptorFactory();
    }
}
