/*
 * Provider that asks ApiModule to create a Retrofit proxy for the imported web-service interface,
 * using the Retrofit from its provider. The target host follows that Retrofit's base URL.
 */
package app.di2;

import com.fenrolor.cacao.web.service.FacebookWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class FacebookWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public FacebookWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FacebookWebService get() {
        // retrofitProvider.get() runs on every call, and a null from the module becomes an
        // exception instead of being returned.
        return provideFacebookWebService(module, retrofitProvider.get());
    }

    public static FacebookWebServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new FacebookWebServiceFactory(module, retrofitProvider);
    }

    public static FacebookWebService provideFacebookWebService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.facebookWebService(retrofit));
    }
}
