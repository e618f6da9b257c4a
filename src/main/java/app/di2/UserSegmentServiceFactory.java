/*
 * Provider that creates the UserSegmentService client from the Retrofit given by its provider, via
 * ApiModule.userSegmentService.
 */
package app.di2;

import com.fenrolor.cacao.web.service.UserSegmentService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class UserSegmentServiceFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserSegmentServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserSegmentService get() {
        // The Retrofit is requested on every call, so a provider that returns different instances
        // yields clients bound to different base URLs. A null module result throws.
        return provideUserSegmentService(module, retrofitProvider.get());
    }

    public static UserSegmentServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserSegmentServiceFactory(module, retrofitProvider);
    }

    public static UserSegmentService provideUserSegmentService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.userSegmentService(retrofit));
    }
}
