package app.state;

import app.account.CurrentUserService;

import javax.inject.Provider;

/**
 * Providers are resolved on each create(), not when the factory is built. initialState comes from
 * the caller.
 */
public final class StateStoreFactory {
  private final Provider<SyncStateProviderFactory> syncProvider;
  private final Provider<CurrentUserService> deviceProvider;
  private final Provider<LocaleManager> localeManagerProvider;

  public StateStoreFactory(
      Provider<SyncStateProviderFactory> syncProvider,
      Provider<CurrentUserService> deviceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.syncProvider = syncProvider;
    this.deviceProvider = deviceProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public StateStore create(State initialState) {
    return new StateStore(
        initialState,
        syncProvider.get(),
        deviceProvider.get(),
        localeManagerProvider.get());
  }
}
