/*
 * Injection provider for ProgramContentPresenterFactory: every get() wraps the same Context
 * provider in a new factory. The Context itself is resolved only later, when a presenter is
 * created.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;

import javax.inject.Provider;

public final class ProgramContentPresenterFactoryProvider implements Provider<ProgramContentPresenterFactory> {
  private final Provider<Context> contextProvider;

  public ProgramContentPresenterFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public ProgramContentPresenterFactory get() {
    return createPresenterFactory(contextProvider);
  }

  public static ProgramContentPresenterFactoryProvider create(Provider<Context> contextProvider) {
    return new ProgramContentPresenterFactoryProvider(contextProvider);
  }

  /**
   * The provider is stored as given and not called here.
   */
  public static ProgramContentPresenterFactory createPresenterFactory(Provider<Context> contextProvider) {
    return new ProgramContentPresenterFactory(contextProvider);
  }
}
