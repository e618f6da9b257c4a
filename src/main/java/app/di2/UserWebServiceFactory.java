/*
 * Provider that turns the Retrofit from its provider into a UserWebService client through
 * ApiModule.userWebService.
 */
package app.di2;

import com.fenrolor.cacao.web.service.UserWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class UserWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserWebService get() {
        // Each call builds a new proxy over whatever Retrofit the provider currently returns.
        // checkNotNullFromProvides throws rather than hand back null, so get() never returns null.
        return provideUserWebService(module, retrofitProvider.get());
    }

    public static UserWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserWebServiceFactory(module, retrofitProvider);
    }

    public static UserWebService provideUserWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.userWebService(retrofit));
    }
}
