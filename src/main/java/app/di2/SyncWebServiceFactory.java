/*
 * Provider that produces a SyncWebService client by running the Retrofit from its provider through
 * ApiModule.syncWebService.
 */
package app.di2;

import com.fenrolor.cacao.web.service.SyncWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class SyncWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public SyncWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SyncWebService get() {
        // Builds a new proxy on each get(). The server it reaches depends only on the Retrofit the
        // provider returns, and a null module result throws.
        return provideSyncWebService(module, retrofitProvider.get());
    }

    public static SyncWebServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new SyncWebServiceFactory(module, retrofitProvider);
    }

    public static SyncWebService provideSyncWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.syncWebService(retrofit));
    }
}
