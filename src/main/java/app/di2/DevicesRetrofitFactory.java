/*
 * Provider that produces the Retrofit for the devices base URL. On each get() it draws an
 * OkHttpClient and a base URL string from two providers and hands them, in that order, to
 * ApiModule.devicesRetrofit.
 */
package app.di2;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class DevicesRetrofitFactory implements Provider {
    private final ApiModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<String> baseUrlProvider;

    public DevicesRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
            Provider<String> baseUrlProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public Retrofit get() {
        return provideDevicesRetrofit(module, clientProvider.get(), baseUrlProvider.get());
    }

    public static DevicesRetrofitFactory create(ApiModule module,
            Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
        return new DevicesRetrofitFactory(module, clientProvider, baseUrlProvider);
    }

    public static Retrofit provideDevicesRetrofit(ApiModule instance, OkHttpClient client,
            String baseUrl) {
        // ApiModule builds a new Retrofit per call with the shared Jackson mapper and RxJava
        // adapter. checkNotNullFromProvides turns a null from it into an exception at this point.
        return Preconditions.checkNotNullFromProvides(instance.devicesRetrofit(client, baseUrl));
    }
}
