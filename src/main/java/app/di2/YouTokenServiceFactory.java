/*
 * Provider that yields a TokenWebService client through ApiModule.youTokenWebService. That
 * method's body matches the auth variant, so only the injected Retrofit decides which host the
 * client calls.
 */
package app.di2;

import com.fenrolor.cacao.web.service.TokenWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class YouTokenServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public YouTokenServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TokenWebService get() {
        // The Retrofit is fetched on each call and wrapped in a new proxy. A null from the module
        // throws.
        return provideYouTokenWebService(module, retrofitProvider.get());
    }

    public static TokenWebService provideYouTokenWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.youTokenWebService(retrofit));
    }

    public static YouTokenServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new YouTokenServiceFactory(module, retrofitProvider);
    }
}
