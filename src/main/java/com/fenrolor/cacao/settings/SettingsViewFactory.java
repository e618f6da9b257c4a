package com.fenrolor.cacao.settings;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that has the module inflate a new SettingsView on every get(), using the Context its
 * provider returns at that call.
 */
public final class SettingsViewFactory implements Provider<SettingsView> {
  private final SettingsScreen.SettingsViewModule module;

  private final Provider<Context> contextProvider;

  public SettingsViewFactory(SettingsScreen.SettingsViewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsView get() {
    return inflateView(module, contextProvider.get());
  }

  public static SettingsViewFactory create(SettingsScreen.SettingsViewModule module,
      Provider<Context> contextProvider) {
    return new SettingsViewFactory(module, contextProvider);
  }

  public static SettingsView inflateView(SettingsScreen.SettingsViewModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }
}
