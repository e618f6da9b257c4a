/*
 * Supplies the pregnancy view to dependency injection by asking the module to inflate it with the
 * provided context. Each get() inflates a new view, and a null from the module is rejected by a
 * non-null check that throws.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PregnancyViewFactory implements Provider {
  private final PregnancyScreen.PregnancyViewModule module;
  private final Provider<Context> contextProvider;

  public PregnancyViewFactory(
      PregnancyScreen.PregnancyViewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PregnancyView get() {
    // Resolves the context on every call.
    return provideView(module, contextProvider.get());
  }

  public static PregnancyViewFactory create(
      PregnancyScreen.PregnancyViewModule module, Provider<Context> contextProvider) {
    return new PregnancyViewFactory(module, contextProvider);
  }

  /**
   * Static form usable without a factory instance.
   */
  public static PregnancyView provideView(
      PregnancyScreen.PregnancyViewModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createView(context));
  }
}
