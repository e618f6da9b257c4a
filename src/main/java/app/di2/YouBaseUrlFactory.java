/*
 * Provider of the you-ms/api/v2/ base URL that ApiModule builds from the API server property. Each
 * get() rebuilds the string and throws if the module returns null.
 */
package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class YouBaseUrlFactory implements Provider {
    private final ApiModule module;

    public YouBaseUrlFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideYouBaseUrl(module);
    }

    public static YouBaseUrlFactory create(ApiModule module) {
        return new YouBaseUrlFactory(module);
    }

    public static String provideYouBaseUrl(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.youBaseUrl());
    }
}
