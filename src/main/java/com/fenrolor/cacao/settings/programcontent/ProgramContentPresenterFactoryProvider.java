package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;

import we.a_2;

/**
 * Each get() returns a new ProgramContentPresenterFactory holding the same provider. No context is
 * read until a presenter is created.
 */
public final class ProgramContentPresenterFactoryProvider implements a_2<ProgramContentPresenterFactory> {
  private final a_2<Context> contextProvider;

  public ProgramContentPresenterFactoryProvider(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public ProgramContentPresenterFactory get() {
    return createPresenterFactory(contextProvider);
  }

  public static ProgramContentPresenterFactoryProvider create(a_2<Context> contextProvider) {
    return new ProgramContentPresenterFactoryProvider(contextProvider);
  }

  public static ProgramContentPresenterFactory createPresenterFactory(a_2<Context> contextProvider) {
    return new ProgramContentPresenterFactory(contextProvider);
  }
}
