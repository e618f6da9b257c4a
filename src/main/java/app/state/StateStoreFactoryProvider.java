package app.state;

import updates.StateUpdateSource;

import javax.inject.Provider;

/**
 * Hands the providers themselves to StateStoreFactory, so nothing is resolved until create(). Each
 * get() returns a new factory.
 */
public final class StateStoreFactoryProvider implements Provider {
  private final Provider<LeafPresenterImpl> syncProvider;
  private final Provider<StateUpdateSource> deviceProvider;
  private final Provider<LocaleManager> localeManagerProvider;

  public StateStoreFactoryProvider(
      Provider<LeafPresenterImpl> syncProvider,
      Provider<StateUpdateSource> deviceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.syncProvider = syncProvider;
    this.deviceProvider = deviceProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public StateStoreFactory get() {
    return newInstance(syncProvider, deviceProvider, localeManagerProvider);
  }

  public static StateStoreFactoryProvider create(
      Provider<LeafPresenterImpl> syncProvider,
      Provider<StateUpdateSource> deviceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new StateStoreFactoryProvider(syncProvider, deviceProvider, localeManagerProvider);
  }

  public static StateStoreFactory newInstance(
      Provider<LeafPresenterImpl> syncProvider,
      Provider<StateUpdateSource> deviceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new StateStoreFactory(syncProvider, deviceProvider, localeManagerProvider);
  }
}
