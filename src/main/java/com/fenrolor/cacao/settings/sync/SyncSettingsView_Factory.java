/*
 * Supplies SyncSettingsView instances by asking the module to inflate the sync layout with the
 * injected Context. Each get() inflates a new view and rejects a null result.
 */
package com.fenrolor.cacao.settings.sync;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncSettingsView_Factory implements Provider<SyncSettingsView> {
    private final SyncSettingsScreen.SyncSettingsModule module;

    private final Provider<Context> contextProvider;

    public SyncSettingsView_Factory(SyncSettingsScreen.SyncSettingsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SyncSettingsView get() {
        // The Context is resolved on each call before inflation.
        return proxyCreateView(module, contextProvider.get());
    }

    public static SyncSettingsView_Factory create(SyncSettingsScreen.SyncSettingsModule module, Provider<Context> contextProvider) {
        return new SyncSettingsView_Factory(module, contextProvider);
    }

    public static SyncSettingsView proxyCreateView(SyncSettingsScreen.SyncSettingsModule instance, Context context) {
        // A null from createView raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.createView(context));
    }

}
