/*
 * Supplies StateStoreFactory through javax.inject. It keeps the three dependency providers
 * unresolved and hands them to each new factory, so nothing is looked up until that factory's
 * create runs.
 */
package app.state;

import app.account.CurrentUserService;

import javax.inject.Provider;

public final class StateStoreFactoryProvider implements Provider<StateStoreFactory> {
  private final Provider<SyncStateProviderFactory> syncProvider;
  private final Provider<CurrentUserService> currentUserServiceProvider;
  private final Provider<LocaleManager> localeManagerProvider;

  public StateStoreFactoryProvider(
      Provider<SyncStateProviderFactory> syncProvider,
      Provider<CurrentUserService> currentUserServiceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.syncProvider = syncProvider;
    this.currentUserServiceProvider = currentUserServiceProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public StateStoreFactory get() {
    // Each call builds a new StateStoreFactory, and every factory it returns shares the same
    // provider objects.
    return newInstance(syncProvider, currentUserServiceProvider, localeManagerProvider);
  }

  /**
   * create wraps the providers in this provider, while newInstance builds a factory directly; both
   * only store their arguments.
   */
  public static StateStoreFactoryProvider create(
      Provider<SyncStateProviderFactory> syncProvider,
      Provider<CurrentUserService> currentUserServiceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new StateStoreFactoryProvider(syncProvider, currentUserServiceProvider, localeManagerProvider);
  }

  public static StateStoreFactory newInstance(
      Provider<SyncStateProviderFactory> syncProvider,
      Provider<CurrentUserService> currentUserServiceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new StateStoreFactory(syncProvider, currentUserServiceProvider, localeManagerProvider);
  }
}
