/*
 * Dependency-injection factory that builds a new SyncBatchWriter on every get(), using the Context
 * its provider supplies at that moment.
 */
package app.sync;

import android.content.Context;

import javax.inject.Provider;

public final class SyncBatchWriterProvider implements Provider<SyncBatchWriter> {
  private final Provider<Context> contextProvider;

  public SyncBatchWriterProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncBatchWriter get() {
    return provideSyncBatchWriter(contextProvider.get());
  }

  public static SyncBatchWriterProvider create(Provider<Context> contextProvider) {
    return new SyncBatchWriterProvider(contextProvider);
  }

  public static SyncBatchWriter provideSyncBatchWriter(Context context) {
    return new SyncBatchWriter(context);
  }
}
