package app.state;

import updates.StateUpdateSource;

import we.a_2;

/**
 * Providers are resolved on each create(), not when the factory is built. initialState comes from
 * the caller.
 */
public final class StateStoreFactory {
  private final a_2<LeafPresenterImpl> syncProvider;
  private final a_2<StateUpdateSource> deviceProvider;
  private final a_2<LocaleManager> localeManagerProvider;

  public StateStoreFactory(
      a_2<LeafPresenterImpl> syncProvider,
      a_2<StateUpdateSource> deviceProvider,
      a_2<LocaleManager> localeManagerProvider) {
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
