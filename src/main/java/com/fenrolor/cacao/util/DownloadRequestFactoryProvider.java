/*
 * Provider that wraps an OkHttpClient provider in a new DownloadRequestFactory on each get. The
 * static create builds this provider, and createFactory builds a factory directly.
 */
package com.fenrolor.cacao.util;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class DownloadRequestFactoryProvider implements Provider<DownloadRequestFactory>  {
  private final Provider<OkHttpClient> clientProvider;

  public DownloadRequestFactoryProvider(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DownloadRequestFactory get() {
    // No caching: each call returns a fresh factory that holds the same client provider.
    return createFactory(clientProvider);
  }

  public static DownloadRequestFactory createFactory(Provider<OkHttpClient> clientProvider) {
    return new DownloadRequestFactory(clientProvider);
  }

  public static DownloadRequestFactoryProvider create(Provider<OkHttpClient> clientProvider) {
    return new DownloadRequestFactoryProvider(clientProvider);
  }
}
