package com.fenrolor.cacao.util;

import okhttp3.x_2;
import we.a_2;

/**
 * get() creates a new DownloadRequestFactory on every call.
 */
public final class DownloadRequestFactoryProvider implements a_2<DownloadRequestFactory>  {
  private final a_2<x_2> clientProvider;

  public DownloadRequestFactoryProvider(a_2<x_2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DownloadRequestFactory get() {
    return createFactory(clientProvider);
  }

  public static DownloadRequestFactory createFactory(a_2<x_2> clientProvider) {
    return new DownloadRequestFactory(clientProvider);
  }

  /**
   * Wraps the argument without invoking it.
   */
  public static DownloadRequestFactoryProvider create(a_2<x_2> clientProvider) {
    return new DownloadRequestFactoryProvider(clientProvider);
  }
}
