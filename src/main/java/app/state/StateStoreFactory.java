package app.state;

import updates.StateUpdateSource;

import javax.inject.Provider;

/**
 * Providers are resolved on each create(), not when the factory is built. initialState comes from
 * the caller.
 */
public final class StateStoreFactory {
  private final Provider<LeafPresenterImpl> syncProvider;
  private final Provider<StateUpdateSource> deviceProvider;
  private final Provider<LocaleManager> localeManagerProvider;

  public StateStoreFactory(
      Provider<LeafPresenterImpl> syncProvider,
      Provider<StateUpdateSource> deviceProvider,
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
