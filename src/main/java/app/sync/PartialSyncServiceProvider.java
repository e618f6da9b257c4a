/*
 * Supplies a PartialSyncService for dependency injection. Each get() fetches a Context and
 * constructs a new service around it, with no null check and no caching in this class.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;

import javax.inject.Provider;

public final class PartialSyncServiceProvider implements Provider<PartialSyncService> {
  private final Provider<Context> contextProvider;

  public PartialSyncServiceProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PartialSyncServiceProvider create(Provider<Context> contextProvider) {
    return new PartialSyncServiceProvider(contextProvider);
  }

  public static PartialSyncService provide(Context context) {
    return new PartialSyncService(context);
  }

  @Override
  public PartialSyncService get() {
    return provide(contextProvider.get());
  }
}
