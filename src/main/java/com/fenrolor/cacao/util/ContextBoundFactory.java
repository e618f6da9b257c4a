package com.fenrolor.cacao.util;

import android.content.Context;

import we.a_2;

/**
 * Every get() builds a new DownloadCacheFactory; no instance is kept between calls.
 */
public final class ContextBoundFactory implements a_2<DownloadCacheFactory>  {
  private final a_2<Context> contextProvider;
  private final a_2<DownloadRequestFactory> factoryProvider;

  public ContextBoundFactory(
      a_2<Context> contextProvider, a_2<DownloadRequestFactory> factoryProvider) {
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DownloadCacheFactory get() {
    return createInstance(contextProvider, factoryProvider);
  }

  /**
   * Both arguments are passed through unchanged, not resolved here.
   */
  public static DownloadCacheFactory createInstance(
      a_2<Context> contextProvider, a_2<DownloadRequestFactory> factoryProvider) {
    return new DownloadCacheFactory(
        contextProvider,
        factoryProvider);
  }

  public static ContextBoundFactory create(
      a_2<Context> contextProvider, a_2<DownloadRequestFactory> factoryProvider) {
    return new ContextBoundFactory(contextProvider, factoryProvider);
  }
}
