/*
 * Creates a FitSubscriptionManager on each get call, passing it the FitPreferenceStore taken from
 * the injected provider. newInstance builds one directly from a store.
 */
package app.fitness;

import googlefit.ActivityScopeHelper;

import javax.inject.Provider;

public final class FitSubscriptionManager_Factory implements Provider {
  private final Provider<ActivityScopeHelper.FitPreferenceStore> clientProvider;

  public FitSubscriptionManager_Factory(Provider<ActivityScopeHelper.FitPreferenceStore> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public FitSubscriptionManager get() {
    return newInstance(clientProvider.get());
  }

  public static FitSubscriptionManager_Factory create(
      Provider<ActivityScopeHelper.FitPreferenceStore> clientProvider) {
    return new FitSubscriptionManager_Factory(clientProvider);
  }

  public static FitSubscriptionManager newInstance(ActivityScopeHelper.FitPreferenceStore clientProvider) {
    return new FitSubscriptionManager(clientProvider);
  }
}
