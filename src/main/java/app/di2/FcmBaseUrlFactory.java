/*
 * Provider of the fcm-ms base URL string, read through ApiModule.fcmBaseUrl each time get() runs.
 * A changed system property shows up on the next call.
 */
package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FcmBaseUrlFactory implements Provider {
    private final ApiModule module;

    public FcmBaseUrlFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideFcmBaseUrl(module);
    }

    public static FcmBaseUrlFactory create(ApiModule module) {
        return new FcmBaseUrlFactory(module);
    }

    public static String provideFcmBaseUrl(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.fcmBaseUrl());
    }
}
