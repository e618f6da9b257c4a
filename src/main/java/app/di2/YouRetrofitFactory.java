/*
 * Provider that builds the Retrofit for the you-ms base URL from the OkHttpClient and base URL
 * string its two providers return, via ApiModule.youRetrofit.
 */
package app.di2;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class YouRetrofitFactory implements Provider {
    private final ApiModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<String> baseUrlProvider;

    public YouRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public Retrofit get() {
        // Both providers are asked on every get(), client first, and a new Retrofit is built each
        // time. A null module result throws at checkNotNullFromProvides.
        return provideYouRetrofit(module, clientProvider.get(), baseUrlProvider.get());
    }

    public static YouRetrofitFactory create(ApiModule module, Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        return new YouRetrofitFactory(module, clientProvider, baseUrlProvider);
    }

    public static Retrofit provideYouRetrofit(ApiModule instance, OkHttpClient client,
            String baseUrl) {
        return Preconditions.checkNotNullFromProvides(instance.youRetrofit(client, baseUrl));
    }
}
