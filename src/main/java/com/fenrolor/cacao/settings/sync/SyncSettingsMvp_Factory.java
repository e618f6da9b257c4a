/*
 * Supplies the sync-settings presenter/view Link. Unlike the subscription screen, it receives a
 * ready-made presenter from its provider, then a view, and passes both to the module's createMvp.
 * The result is null-checked before it is returned.
 */
package com.fenrolor.cacao.settings.sync;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncSettingsMvp_Factory implements Provider<Link<SyncSettingsScreen.SyncSettingsPresenter, SyncSettingsView>> {
    private final SyncSettingsScreen.SyncSettingsModule module;
    private final Provider<SyncSettingsScreen.SyncSettingsPresenter> presenterProvider;

    private final Provider<SyncSettingsView> viewProvider;

    public SyncSettingsMvp_Factory(SyncSettingsScreen.SyncSettingsModule module, Provider<SyncSettingsScreen.SyncSettingsPresenter> presenterProvider, Provider<SyncSettingsView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public Link<SyncSettingsScreen.SyncSettingsPresenter, SyncSettingsView> get() {
        // The presenter is resolved before the view, so presenter construction, which reads
        // preferences, happens first.
        return proxyMvp(module, presenterProvider.get(), viewProvider.get());
    }

    public static SyncSettingsMvp_Factory create(SyncSettingsScreen.SyncSettingsModule module, Provider<SyncSettingsScreen.SyncSettingsPresenter> presenterProvider, Provider<SyncSettingsView> viewProvider) {
        return new SyncSettingsMvp_Factory(module, presenterProvider, viewProvider);
    }

    public static Link<SyncSettingsScreen.SyncSettingsPresenter, SyncSettingsView> proxyMvp(SyncSettingsScreen.SyncSettingsModule instance, SyncSettingsScreen.SyncSettingsPresenter presenter, SyncSettingsView view) {
        // Throws NullPointerException if createMvp returns null.
        return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
    }
}
