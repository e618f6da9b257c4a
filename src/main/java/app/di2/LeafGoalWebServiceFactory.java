/*
 * Provider that yields a LeafGoalWebService client by passing the Retrofit from its provider to
 * ApiModule. The client's requests go to that Retrofit's base URL.
 */
package app.di2;

import com.fenrolor.cacao.web.service.LeafGoalWebService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class LeafGoalWebServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public LeafGoalWebServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LeafGoalWebService get() {
        // The module's result is checked for null before it is returned, so get() never hands back
        // null. A new proxy is built on every call.
        return provideLeafGoalWebService(module, retrofitProvider.get());
    }

    public static LeafGoalWebServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new LeafGoalWebServiceFactory(module, retrofitProvider);
    }

    public static LeafGoalWebService provideLeafGoalWebService(ApiModule instance,
            Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.leafGoalWebService(retrofit));
    }
}
