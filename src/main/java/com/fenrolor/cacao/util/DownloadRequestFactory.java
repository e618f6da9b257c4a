/*
 * Creates download requests, each a DownloadCache.FileDownloader bound to a URI, a target file, a
 * progress listener and an OkHttpClient.
 */
package com.fenrolor.cacao.util;

import java.io.File;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class DownloadRequestFactory {
  private final Provider<OkHttpClient> clientProvider;

  public DownloadRequestFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public DownloadCache.FileDownloader createRequest(
      String uri, File target, DownloadCache.FileDownloader.ProgressListener listener) {
    // The client is taken from the provider on every request, so whether requests share a client
    // depends on that provider.
    return new DownloadCache.FileDownloader(uri, target, listener, clientProvider.get());
  }
}
