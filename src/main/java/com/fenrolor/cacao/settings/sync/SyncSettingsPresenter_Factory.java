/*
 * Creates SyncSettingsPresenter instances for injection from a Context and a LeafService. Both are
 * resolved on every get(), so each call builds a new presenter, and its constructor reads the
 * three sync preferences straight away.
 */
package com.fenrolor.cacao.settings.sync;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;

import javax.inject.Provider;

public final class SyncSettingsPresenter_Factory implements Provider<SyncSettingsScreen.SyncSettingsPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<LeafService> leafServiceProvider;

    public SyncSettingsPresenter_Factory(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider) {
        this.contextProvider = contextProvider;
        this.leafServiceProvider = leafServiceProvider;
    }

    @Override
    public SyncSettingsScreen.SyncSettingsPresenter get() {
        // The Context provider is called before the LeafService provider.
        return newPresenter(contextProvider.get(), leafServiceProvider.get());
    }

    public static SyncSettingsPresenter_Factory create(Provider<Context> contextProvider, Provider<LeafService> leafServiceProvider) {
        return new SyncSettingsPresenter_Factory(contextProvider, leafServiceProvider);
    }

    public static SyncSettingsScreen.SyncSettingsPresenter newPresenter(Context context, LeafService leafService) {
        // This static form lets a presenter be built without a factory instance.
        return new SyncSettingsScreen.SyncSettingsPresenter(context, leafService);
    }

}
