package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Supplies the pregnancy view. Every get inflates a new view with the context fetched at that
 * moment.
 */
public final class PregnancyViewFactory implements a_2 {
  private final PregnancyModule.PregnancyViewModule module;
  private final a_2<Context> contextProvider;

  public PregnancyViewFactory(
      PregnancyModule.PregnancyViewModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PregnancyView get() {
    return provideView(module, contextProvider.get());
  }

  public static PregnancyViewFactory create(
      PregnancyModule.PregnancyViewModule module, a_2<Context> contextProvider) {
    return new PregnancyViewFactory(module, contextProvider);
  }

  public static PregnancyView provideView(
      PregnancyModule.PregnancyViewModule instance, Context context) {
    // The instance module is called directly, so the view is whatever
    // PregnancyViewModule.createView inflates.
    return Preconditions.d(instance.createView(context));
  }
}
