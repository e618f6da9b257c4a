/*
 * Dependency-injection provider for FitPreferenceStore. create and the constructor only keep the
 * context provider. newInstance is the one place a store is built; get uses it, and callers that
 * already hold a context can call it directly without a provider.
 */
package googlefit;

import android.content.Context;

import javax.inject.Provider;

/**
 * Each get() builds a new FitPreferenceStore over the context the provider returns at that call.
 */
public final class ActivityScopeHelper_FitPreferenceStore_Factory implements Provider<ActivityScopeHelper.FitPreferenceStore> {
  private final Provider<Context> contextProvider;

  public ActivityScopeHelper_FitPreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityScopeHelper.FitPreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static ActivityScopeHelper_FitPreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new ActivityScopeHelper_FitPreferenceStore_Factory(contextProvider);
  }

  public static ActivityScopeHelper.FitPreferenceStore newInstance(Context context) {
    return new ActivityScopeHelper.FitPreferenceStore(context);
  }
}
