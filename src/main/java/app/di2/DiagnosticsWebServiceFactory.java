/*
 * Provider that turns the Retrofit supplied by its provider into a DiagnosticsWebService client
 * through ApiModule. The client's host is set by that Retrofit's base URL.
 */
package app.di2;

import com.fenrolor.cacao.web.service.DiagnosticsWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class DiagnosticsWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public DiagnosticsWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DiagnosticsWebService get() {
        // A new Retrofit.create proxy is made on every get(), and the module result is checked for
        // null before it is returned.
        return provideDiagnosticsWebService(module, retrofitProvider.get());
    }

    public static DiagnosticsWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new DiagnosticsWebServiceFactory(module, retrofitProvider);
    }

    public static DiagnosticsWebService provideDiagnosticsWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.diagnosticsWebService(retrofit));
    }
}
