package com.fenrolor.cacao.util;

import okhttp3.x_2;
import javax.inject.Provider;

/**
 * get() creates a new DownloadRequestFactory on every call.
 */
public final class DownloadRequestFactoryProvider implements Provider<DownloadRequestFactory>  {
  private final Provider<x_2> clientProvider;

  public DownloadRequestFactoryProvider(Provider<x_2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DownloadRequestFactory get() {
    return createFactory(clientProvider);
  }

  public static DownloadRequestFactory createFactory(Provider<x_2> clientProvider) {
    return new DownloadRequestFactory(clientProvider);
  }

  /**
   * Wraps the argument without invoking it.
   */
  public static DownloadRequestFactoryProvider create(Provider<x_2> clientProvider) {
    return new DownloadRequestFactoryProvider(clientProvider);
  }
}
