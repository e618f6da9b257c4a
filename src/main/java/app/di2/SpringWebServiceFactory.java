/*
 * Provider that asks ApiModule to create a SpringWebService client over the Retrofit from its
 * provider. Requests use that Retrofit's base URL and converters.
 */
package app.di2;

import com.fenrolor.cacao.web.service.SpringWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class SpringWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public SpringWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SpringWebService get() {
        // The Retrofit is fetched again on each call. A null from the module surfaces as an
        // exception here instead of later at a call site.
        return provideSpringWebService(module, retrofitProvider.get());
    }

    public static SpringWebServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new SpringWebServiceFactory(module, retrofitProvider);
    }

    public static SpringWebService provideSpringWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.springWebService(retrofit));
    }
}
