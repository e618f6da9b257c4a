/*
 * Builds SpringPresenter instances for a Spring id that is known only at runtime, combining it
 * with a Context, repository and service taken from injected providers.
 */
package com.fenrolor.cacao.settings.spring;

import android.content.Context;

import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;

import javax.inject.Provider;

public final class SpringPresenterFactory {
  private final Provider<Context> contextProvider;
  private final Provider<SpringRepository> repositoryProvider;
  private final Provider<SpringService> serviceProvider;

  public SpringPresenterFactory(
      Provider<Context> contextProvider,
      Provider<SpringRepository> repositoryProvider,
      Provider<SpringService> serviceProvider) {
    
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Each call reads all three providers at that moment and returns a new presenter that owns the
   * given id.
   */
  public SpringScreen.SpringPresenter newPresenter(String springId) {
    return new SpringScreen.SpringPresenter(springId, contextProvider.get(), repositoryProvider.get(), serviceProvider.get());
  }
}
