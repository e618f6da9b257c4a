/*
 * Provider for the HTTP logging interceptor. Each get() asks ApiModule for a new
 * HttpLoggingInterceptor, set to Level.NONE there, and throws rather than return null.
 */
package app.di2;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;

import javax.inject.Provider;

public final class LoggingInterceptorFactory implements Provider {
    private final ApiModule module;

    public LoggingInterceptorFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public Interceptor get() {
        return provideLoggingInterceptor(module);
    }

    public static LoggingInterceptorFactory create(ApiModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static Interceptor provideLoggingInterceptor(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.loggingInterceptor());
    }
}
