/*
 * Supplies the integrations screen's presenter and view as a Link. Each get() resolves a fresh
 * IntegrationsPresenterFactory and IntegrationsView from their providers and passes them to
 * IntegrationsModule.providePresenterMvp. That method builds the presenter with the module's own
 * ActivityScopeHelper and pairs it with the view. A null Link from the module becomes a
 * NullPointerException instead of a return value.
 */
package com.fenrolor.cacao.settings.integrations;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationsMvpFactory implements Provider {
  private final IntegrationsScreen.IntegrationsModule module;

  private final Provider<IntegrationsPresenterFactory> presenterFactoryProvider;

  private final Provider<IntegrationsView> viewProvider;

  public IntegrationsMvpFactory(
      IntegrationsScreen.IntegrationsModule module,
      Provider<IntegrationsPresenterFactory> presenterFactoryProvider,
      Provider<IntegrationsView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<IntegrationsScreen.IntegrationsPresenter, IntegrationsView> get() {
    return providePresenterMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static IntegrationsMvpFactory create(
      IntegrationsScreen.IntegrationsModule module,
      Provider<IntegrationsPresenterFactory> presenterFactoryProvider,
      Provider<IntegrationsView> viewProvider) {
    return new IntegrationsMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  /**
   * This is static so the pairing can be done without a provider instance; create is the matching
   * shorthand for the constructor.
   */
  public static Link<IntegrationsScreen.IntegrationsPresenter, IntegrationsView> providePresenterMvp(
      IntegrationsScreen.IntegrationsModule module,
      IntegrationsPresenterFactory presenterFactory,
      IntegrationsView view) {
    return Preconditions.checkNotNullFromProvides(module.providePresenterMvp(presenterFactory, view));
  }
}
