/*
 * Lets Dagger supply a SpringPresenterFactory. It holds the providers for Context,
 * SpringRepository and SpringService and passes the providers themselves, not their values, into
 * each new factory. Nothing is resolved here; the values are first read when newPresenter is
 * called.
 */
package com.fenrolor.cacao.settings.spring;

import android.content.Context;

import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;

import javax.inject.Provider;

public final class SpringPresenterFactory_Factory implements Provider<SpringPresenterFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<SpringRepository> repositoryProvider;
  private final Provider<SpringService> serviceProvider;

  public SpringPresenterFactory_Factory(
      Provider<Context> contextProvider,
      Provider<SpringRepository> repositoryProvider,
      Provider<SpringService> serviceProvider) {
    
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SpringPresenterFactory get() {
    // Every get() returns a new SpringPresenterFactory sharing the same three providers.
    return newInstance(contextProvider, repositoryProvider, serviceProvider);
  }

  public static SpringPresenterFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<SpringRepository> repositoryProvider,
      Provider<SpringService> serviceProvider) {
    return new SpringPresenterFactory_Factory(contextProvider, repositoryProvider, serviceProvider);
  }

  /**
   * get() uses this static entry, and a caller that already holds the providers can use it
   * directly.
   */
  public static SpringPresenterFactory newInstance(
      Provider<Context> contextProvider,
      Provider<SpringRepository> repositoryProvider,
      Provider<SpringService> serviceProvider) {
    return new SpringPresenterFactory(contextProvider, repositoryProvider, serviceProvider);
  }
}
