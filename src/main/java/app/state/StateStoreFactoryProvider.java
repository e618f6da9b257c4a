package app.state;

import updates.StateUpdateSource;

import we.a_2;

/**
 * Hands the providers themselves to StateStoreFactory, so nothing is resolved until create(). Each
 * get() returns a new factory.
 */
public final class StateStoreFactoryProvider implements a_2 {
  private final a_2<LeafPresenterImpl> syncProvider;
  private final a_2<StateUpdateSource> deviceProvider;
  private final a_2<LocaleManager> localeManagerProvider;

  public StateStoreFactoryProvider(
      a_2<LeafPresenterImpl> syncProvider,
      a_2<StateUpdateSource> deviceProvider,
      a_2<LocaleManager> localeManagerProvider) {
    this.syncProvider = syncProvider;
    this.deviceProvider = deviceProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public StateStoreFactory get() {
    return newInstance(syncProvider, deviceProvider, localeManagerProvider);
  }

  public static StateStoreFactoryProvider create(
      a_2<LeafPresenterImpl> syncProvider,
      a_2<StateUpdateSource> deviceProvider,
      a_2<LocaleManager> localeManagerProvider) {
    return new StateStoreFactoryProvider(syncProvider, deviceProvider, localeManagerProvider);
  }

  public static StateStoreFactory newInstance(
      a_2<LeafPresenterImpl> syncProvider,
      a_2<StateUpdateSource> deviceProvider,
      a_2<LocaleManager> localeManagerProvider) {
    return new StateStoreFactory(syncProvider, deviceProvider, localeManagerProvider);
  }
}
