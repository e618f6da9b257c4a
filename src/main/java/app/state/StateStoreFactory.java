/*
 * Builds StateStore instances from an initial State. create takes a dependency from each of its
 * three providers at call time, so the providers' own scoping decides whether stores share a
 * LocaleManager, CurrentUserService or SyncStateProviderFactory.
 */
package app.state;

import app.account.CurrentUserService;

import javax.inject.Provider;

public final class StateStoreFactory {
  private final Provider<SyncStateProviderFactory> syncProvider;
  private final Provider<CurrentUserService> currentUserServiceProvider;
  private final Provider<LocaleManager> localeManagerProvider;

  public StateStoreFactory(
      Provider<SyncStateProviderFactory> syncProvider,
      Provider<CurrentUserService> currentUserServiceProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.syncProvider = syncProvider;
    this.currentUserServiceProvider = currentUserServiceProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public StateStore create(State initialState) {
    return new StateStore(
        initialState,
        syncProvider.get(),
        currentUserServiceProvider.get(),
        localeManagerProvider.get());
  }
}
