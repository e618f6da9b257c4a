/*
 * Provider that creates the FcmWebService client from the Retrofit its provider supplies, via
 * ApiModule.fcmWebService, which only calls Retrofit.create.
 */
package app.di2;

import com.fenrolor.cacao.web.service.FcmWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class FcmWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public FcmWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FcmWebService get() {
        // Each get() fetches the Retrofit again and builds a new proxy. A null result from the
        // module throws instead of being returned.
        return provideFcmWebService(module, retrofitProvider.get());
    }

    public static FcmWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new FcmWebServiceFactory(module, retrofitProvider);
    }

    public static FcmWebService provideFcmWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.fcmWebService(retrofit));
    }
}
