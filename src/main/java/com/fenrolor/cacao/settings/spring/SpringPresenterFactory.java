package com.fenrolor.cacao.settings.spring;

import android.content.Context;

import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;

import we.a_2;

/**
 * Keeps providers rather than values, so each newPresenter call fetches context, repository and
 * service at that moment. The spring id is the only value the caller supplies.
 */
public final class SpringPresenterFactory {
  private final a_2<Context> contextProvider;
  private final a_2<SpringRepository> repositoryProvider;
  private final a_2<SpringService> serviceProvider;

  public SpringPresenterFactory(
      a_2<Context> contextProvider,
      a_2<SpringRepository> repositoryProvider,
      a_2<SpringService> serviceProvider) {
    
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  public SpringScreen.SpringPresenter newPresenter(String springId) {
    return new SpringScreen.SpringPresenter(springId, contextProvider.get(), repositoryProvider.get(), serviceProvider.get());
  }
}
