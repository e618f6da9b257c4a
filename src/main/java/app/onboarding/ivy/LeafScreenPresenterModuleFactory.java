/*
 * Provider that wraps its context provider in a new LeafScreenPresenterFactory on every get call.
 */
package app.onboarding.ivy;

import android.content.Context;

import javax.inject.Provider;

public final class LeafScreenPresenterModuleFactory implements Provider<LeafScreenPresenterFactory> {
  private final Provider<Context> contextProvider;

  public LeafScreenPresenterModuleFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LeafScreenPresenterFactory get() {
    return provideFactory(contextProvider);
  }

  public static LeafScreenPresenterModuleFactory create(Provider<Context> contextProvider) {
    return new LeafScreenPresenterModuleFactory(contextProvider);
  }

  public static LeafScreenPresenterFactory provideFactory(Provider<Context> contextProvider) {
    // The provider itself is passed on, not a context, so the context is only read when a
    // presenter is built.
    return new LeafScreenPresenterFactory(contextProvider);
  }
}
