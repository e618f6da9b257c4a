/*
 * Provider that returns the devices-ms base URL from ApiModule. The string is rebuilt from the
 * system property on each get(), and a null result throws.
 */
package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DevicesBaseUrlFactory implements Provider {
    private final ApiModule module;

    public DevicesBaseUrlFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideDevicesBaseUrl(module);
    }

    public static DevicesBaseUrlFactory create(ApiModule module) {
        return new DevicesBaseUrlFactory(module);
    }

    public static String provideDevicesBaseUrl(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.devicesBaseUrl());
    }
}
