/*
 * Hands dependency injection a FwUpdateSuccessPresenterFactory. get() goes through the static
 * provideFactory, which builds a new factory around the same Context provider on every call.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

import javax.inject.Provider;

public final class FwUpdateSuccessPresenterFactoryProvider implements Provider<FwUpdateSuccessPresenterFactory> {
  private final Provider<Context> contextProvider;

  public FwUpdateSuccessPresenterFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FwUpdateSuccessPresenterFactory get() {
    // Nothing is cached, so two get() calls return two distinct factories that share one Context
    // provider.
    return FwUpdateSuccessPresenterFactoryProvider.provideFactory(contextProvider);
  }

  public static FwUpdateSuccessPresenterFactoryProvider create(
      Provider<Context> contextProvider) {
    return new FwUpdateSuccessPresenterFactoryProvider(contextProvider);
  }

  /** Proxies {@link FwUpdateSuccessPresenterFactory#FwUpdateSuccessPresenterFactory(Provider)}. */
  public static FwUpdateSuccessPresenterFactory provideFactory(
      Provider<Context> contextProvider) {
    return new FwUpdateSuccessPresenterFactory(contextProvider);
  }
}
