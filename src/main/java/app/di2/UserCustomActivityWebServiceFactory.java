/*
 * Provider that pairs ApiModule with a Retrofit source. Each get fetches a Retrofit and lets
 * module.userCustomActivityWebService build the service from it. No service instance is kept here,
 * so reuse depends on the providers.
 */
package app.di2;

import com.fenrolor.cacao.web.service.UserCustomActivityWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Provider for UserCustomActivityWebService, built by ApiModule from whichever Retrofit retrofitProvider supplies.
 */
public final class UserCustomActivityWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserCustomActivityWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserCustomActivityWebService get() {
        return provideUserCustomActivityWebService(module, retrofitProvider.get());
    }

    public static UserCustomActivityWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserCustomActivityWebServiceFactory(module, retrofitProvider);
    }

    /**
     * Static entry that needs no factory instance. checkNotNullFromProvides throws
     * NullPointerException if the module hands back null.
     */
    public static UserCustomActivityWebService provideUserCustomActivityWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.userCustomActivityWebService(retrofit));
    }
}
