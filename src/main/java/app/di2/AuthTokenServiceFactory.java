/*
 * Provider that yields a TokenWebService client by handing the Retrofit from its provider to
 * ApiModule.authTokenWebService. The host it calls is whatever base URL that Retrofit carries.
 */
package app.di2;

import com.fenrolor.cacao.web.service.TokenWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class AuthTokenServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AuthTokenServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TokenWebService get() {
        // The Retrofit is fetched on each call and turned into a new Retrofit.create proxy.
        // checkNotNullFromProvides throws if the module returns null.
        return provideAuthTokenWebService(module, retrofitProvider.get());
    }

    public static TokenWebService provideAuthTokenWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.authTokenWebService(retrofit));
    }

    public static AuthTokenServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new AuthTokenServiceFactory(module, retrofitProvider);
    }
}
