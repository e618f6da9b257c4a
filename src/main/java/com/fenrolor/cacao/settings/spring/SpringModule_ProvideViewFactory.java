package com.fenrolor.cacao.settings.spring;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

public final class SpringModule_ProvideViewFactory implements a_2<SpringView> {
  private final SpringScreen.SpringModule module;
  private final a_2<Context> contextProvider;

  public SpringModule_ProvideViewFactory(
      SpringScreen.SpringModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SpringView get() {
    // The context is resolved at get time. Each call runs createView, which inflates a new layout.
    return provideView(module, contextProvider.get());
  }

  public static SpringModule_ProvideViewFactory create(
      SpringScreen.SpringModule module,
      a_2<Context> contextProvider) {
    return new SpringModule_ProvideViewFactory(module, contextProvider);
  }

  /**
   * Static so a view can be built without a factory instance.
   */
  public static SpringView provideView(
      SpringScreen.SpringModule instance,
      Context context) {
    return Preconditions.d(instance.createView(context));
  }
}
