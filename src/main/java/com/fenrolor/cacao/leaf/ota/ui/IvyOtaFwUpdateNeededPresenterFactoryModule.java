/*
 * Supplies IvyOtaFwUpdateNeededPresenterFactory instances and passes the Context provider itself
 * along, so each factory resolves the Context only when it creates a presenter.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

public final class IvyOtaFwUpdateNeededPresenterFactoryModule implements javax.inject.Provider {
  private final javax.inject.Provider<Context> contextProvider;

  public IvyOtaFwUpdateNeededPresenterFactoryModule(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static IvyOtaFwUpdateNeededPresenterFactoryModule create(javax.inject.Provider<Context> contextProvider) {
    return new IvyOtaFwUpdateNeededPresenterFactoryModule(contextProvider);
  }

  public static IvyOtaFwUpdateNeededPresenterFactory provideFactory(javax.inject.Provider<Context> contextProvider) {
    return new IvyOtaFwUpdateNeededPresenterFactory(contextProvider);
  }

  @Override
  public IvyOtaFwUpdateNeededPresenterFactory get() {
    // A new factory is built on every get(), so instances are not shared between callers.
    return provideFactory(contextProvider);
  }
}
