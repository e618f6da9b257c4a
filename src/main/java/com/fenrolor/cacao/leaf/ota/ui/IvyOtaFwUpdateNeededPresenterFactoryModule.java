package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;

/**
 * Passes the provider itself, not its value, so the context is resolved only when a presenter is
 * created.
 */
public final class IvyOtaFwUpdateNeededPresenterFactoryModule implements we.a_2 {
  private final we.a_2<Context> contextProvider;

  public IvyOtaFwUpdateNeededPresenterFactoryModule(we.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static IvyOtaFwUpdateNeededPresenterFactoryModule create(we.a_2<Context> contextProvider) {
    return new IvyOtaFwUpdateNeededPresenterFactoryModule(contextProvider);
  }

  public static IvyOtaFwUpdateNeededPresenterFactory provideFactory(we.a_2<Context> contextProvider) {
    return new IvyOtaFwUpdateNeededPresenterFactory(contextProvider);
  }

  @Override
  public IvyOtaFwUpdateNeededPresenterFactory get() {
    return provideFactory(contextProvider);
  }
}
