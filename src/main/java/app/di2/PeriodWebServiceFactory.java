/*
 * Provider for the PeriodWebService client. It takes the Retrofit from its provider and lets
 * ApiModule wrap it with Retrofit.create.
 */
package app.di2;

import com.fenrolor.cacao.web.service.PeriodWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class PeriodWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PeriodWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PeriodWebService get() {
        // Every get() repeats both steps, so each call returns a new proxy, and
        // checkNotNullFromProvides rejects a null client from the module.
        return providePeriodWebService(module, retrofitProvider.get());
    }

    public static PeriodWebServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new PeriodWebServiceFactory(module, retrofitProvider);
    }

    public static PeriodWebService providePeriodWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.periodWebService(retrofit));
    }
}
