/*
 * Supplies ProgramContentView to dependency injection: each get() fetches a Context and has the
 * screen's module inflate a new view from the program content layout. provideView runs the same
 * step statically. It throws a NullPointerException if the module returns null.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramContentViewFactory implements Provider<ProgramContentView> {
  private final ProgramContentScreen.ProgramContentModule module;
  private final Provider<Context> contextProvider;

  public ProgramContentViewFactory(
      ProgramContentScreen.ProgramContentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public ProgramContentView get() {
    return provideView(module, contextProvider.get());
  }

  public static ProgramContentViewFactory create(ProgramContentScreen.ProgramContentModule module, Provider<Context> contextProvider) {
    return new ProgramContentViewFactory(module, contextProvider);
  }

  public static ProgramContentView provideView(ProgramContentScreen.ProgramContentModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createView(context));
  }
}
