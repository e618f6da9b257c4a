package com.fenrolor.cacao.settings.spring;

import android.content.Context;

import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;

import we.a_2;

/**
 * Provider of SpringPresenterFactory.
 */
public final class SpringPresenterFactory_Factory implements a_2<SpringPresenterFactory> {
  private final a_2<Context> contextProvider;
  private final a_2<SpringRepository> repositoryProvider;
  private final a_2<SpringService> serviceProvider;

  public SpringPresenterFactory_Factory(
      a_2<Context> contextProvider,
      a_2<SpringRepository> repositoryProvider,
      a_2<SpringService> serviceProvider) {
    
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SpringPresenterFactory get() {
    // Hands over the providers themselves, not their values, so nothing is resolved until
    // newPresenter runs.
    return newInstance(contextProvider, repositoryProvider, serviceProvider);
  }

  public static SpringPresenterFactory_Factory create(
      a_2<Context> contextProvider,
      a_2<SpringRepository> repositoryProvider,
      a_2<SpringService> serviceProvider) {
    return new SpringPresenterFactory_Factory(contextProvider, repositoryProvider, serviceProvider);
  }

  /**
   * Static so a SpringPresenterFactory can be built without an instance of this provider.
   */
  public static SpringPresenterFactory newInstance(
      a_2<Context> contextProvider,
      a_2<SpringRepository> repositoryProvider,
      a_2<SpringService> serviceProvider) {
    return new SpringPresenterFactory(contextProvider, repositoryProvider, serviceProvider);
  }
}
