/*
 * Supplies an IntegrationsView by resolving a Context on every get() and passing it to
 * IntegrationsModule.provideView, which inflates a new view from the settings_integrations layout
 * each time. A null from the module turns into a NullPointerException.
 */
package com.fenrolor.cacao.settings.integrations;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationsViewFactory implements Provider {
  private final IntegrationsScreen.IntegrationsModule module;

  private final Provider<Context> contextProvider;

  public IntegrationsViewFactory(IntegrationsScreen.IntegrationsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IntegrationsView get() {
    return provideView(module, contextProvider.get());
  }

  /**
   * This is shorthand for the constructor, matching the static provideView.
   */
  public static IntegrationsViewFactory create(
      IntegrationsScreen.IntegrationsModule module, Provider<Context> contextProvider) {
    return new IntegrationsViewFactory(module, contextProvider);
  }

  public static IntegrationsView provideView(IntegrationsScreen.IntegrationsModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideView(context));
  }
}
