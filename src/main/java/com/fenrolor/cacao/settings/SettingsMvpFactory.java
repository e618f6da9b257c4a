/*
 * Joins a settings presenter and a settings view into a Link: get() takes one instance from each
 * provider and hands both to the module's createPresenter, while the static create and
 * createPresenter let callers build the factory or a Link without holding providers.
 */
package com.fenrolor.cacao.settings;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that links the presenter and the view the module is given on every get().
 */
public final class SettingsMvpFactory implements Provider<Link<SettingsScreen.SettingsPresenter, SettingsView>> {
  private final SettingsScreen.SettingsViewModule module;

  private final Provider<SettingsScreen.SettingsPresenter> presenterProvider;

  private final Provider<SettingsView> viewProvider;

  public SettingsMvpFactory(SettingsScreen.SettingsViewModule module,
      Provider<SettingsScreen.SettingsPresenter> presenterProvider, Provider<SettingsView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<SettingsScreen.SettingsPresenter, SettingsView> get() {
    // The presenter is fetched before the view; whether each call yields new or shared instances
    // depends on the providers.
    return createPresenter(module, presenterProvider.get(), viewProvider.get());
  }

  public static SettingsMvpFactory create(SettingsScreen.SettingsViewModule module,
      Provider<SettingsScreen.SettingsPresenter> presenterProvider, Provider<SettingsView> viewProvider) {
    return new SettingsMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<SettingsScreen.SettingsPresenter, SettingsView> createPresenter(
      SettingsScreen.SettingsViewModule module, SettingsScreen.SettingsPresenter presenter, SettingsView view) {
    // checkNotNullFromProvides throws if the module returns null, so a Link from here is never
    // null.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(presenter, view));
  }
}
