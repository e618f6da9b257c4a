package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Provider for the screen view. Each get() inflates a new view through the module, using the
 * context from contextProvider.
 */
public final class ProgramContentViewFactory implements a_2<ProgramContentView> {
  private final ProgramContentScreen.ProgramContentModule module;
  private final a_2<Context> contextProvider;

  public ProgramContentViewFactory(
      ProgramContentScreen.ProgramContentModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public ProgramContentView get() {
    return provideView(module, contextProvider.get());
  }

  public static ProgramContentViewFactory create(ProgramContentScreen.ProgramContentModule module, a_2<Context> contextProvider) {
    return new ProgramContentViewFactory(module, contextProvider);
  }

  public static ProgramContentView provideView(ProgramContentScreen.ProgramContentModule instance, Context context) {
    return Preconditions.d(instance.createView(context));
  }
}
