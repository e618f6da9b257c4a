/*
 * Builds IntegrationsScreen.IntegrationsPresenter instances. The ActivityScopeHelper comes from
 * the caller, while a Context and a UserConfigRepository are resolved from providers at each call.
 */
package com.fenrolor.cacao.settings.integrations;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;

import googlefit.ActivityScopeHelper;

import javax.inject.Provider;

public final class IntegrationsPresenterFactory {
  private final Provider<Context> contextProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public IntegrationsPresenterFactory(
      Provider<Context> contextProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  /**
   * fitClient comes from IntegrationsModule, which holds the one passed to
   * IntegrationsScreen.bindModule. Each call returns a new presenter.
   */
  public IntegrationsScreen.IntegrationsPresenter createPresenter(ActivityScopeHelper fitClient) {
    return new IntegrationsScreen.IntegrationsPresenter(
        fitClient, contextProvider.get(), userConfigRepositoryProvider.get());
  }
}
