/*
 * Provider that builds a new DownloadCacheFactory on each get. It passes along the Context and
 * DownloadRequestFactory providers themselves rather than values resolved from them. The static
 * create builds this provider, and createInstance builds a factory without one.
 */
package com.fenrolor.cacao.util;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Provider<DownloadCacheFactory>  {
  private final Provider<Context> contextProvider;
  private final Provider<DownloadRequestFactory> factoryProvider;

  public ContextBoundFactory(
      Provider<Context> contextProvider, Provider<DownloadRequestFactory> factoryProvider) {
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DownloadCacheFactory get() {
    // Nothing is cached, so each call returns a distinct instance.
    return createInstance(contextProvider, factoryProvider);
  }

  public static DownloadCacheFactory createInstance(
      Provider<Context> contextProvider, Provider<DownloadRequestFactory> factoryProvider) {
    return new DownloadCacheFactory(
        contextProvider,
        factoryProvider);
  }

  public static ContextBoundFactory create(
      Provider<Context> contextProvider, Provider<DownloadRequestFactory> factoryProvider) {
    return new ContextBoundFactory(contextProvider, factoryProvider);
  }
}
