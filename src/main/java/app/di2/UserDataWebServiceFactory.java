/*
 * Provider for UserDataWebService. On every get it asks retrofitProvider for a Retrofit and passes
 * it to module.userDataWebService. Nothing is cached in this class.
 */
package app.di2;

import com.fenrolor.cacao.web.service.UserDataWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Provider for UserDataWebService, built by ApiModule from whichever Retrofit retrofitProvider supplies.
 */
public final class UserDataWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserDataWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserDataWebService get() {
        return provideUserDataWebService(module, retrofitProvider.get());
    }

    public static UserDataWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserDataWebServiceFactory(module, retrofitProvider);
    }

    /**
     * Callable directly with a Retrofit in hand. A null result from the module throws
     * NullPointerException.
     */
    public static UserDataWebService provideUserDataWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.userDataWebService(retrofit));
    }
}
