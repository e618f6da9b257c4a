/*
 * Provider that builds a LeafWebService client from the Retrofit supplied by its provider,
 * delegating to ApiModule.leafWebService.
 */
package app.di2;

import com.fenrolor.cacao.web.service.LeafWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class LeafWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public LeafWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LeafWebService get() {
        // retrofitProvider is consulted on every get(), and the client calls whatever host that
        // Retrofit targets. A null from the module throws.
        return provideLeafWebService(module, retrofitProvider.get());
    }

    public static LeafWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new LeafWebServiceFactory(module, retrofitProvider);
    }

    public static LeafWebService provideLeafWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.leafWebService(retrofit));
    }
}
