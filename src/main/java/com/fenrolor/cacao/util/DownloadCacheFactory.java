/*
 * Builds a DownloadCache for a chosen directory, taking a fresh Context and DownloadRequestFactory
 * from the providers on every create call so the caller supplies only the target directory.
 */
package com.fenrolor.cacao.util;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

public final class DownloadCacheFactory {
    private final Provider<Context> contextProvider;

    private final Provider<DownloadRequestFactory> clientProvider;

    public DownloadCacheFactory(
            Provider<Context> contextProvider,
            Provider<DownloadRequestFactory> clientProvider) {

        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public DownloadCache create(File directory) {
        return new DownloadCache(directory, contextProvider.get(), clientProvider.get());
    }
}
