/*
 * Supplies a ReproductiveHealthView for dependency injection. It takes a Context from its provider
 * and passes it to the module's provideView, which inflates the screen layout.
 * checkNotNullFromProvides throws instead of returning a null view. Each get inflates a new view.
 * create builds the factory, and provideReproductiveHealthView does the same inflation for a
 * caller that already holds a module and a context.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class ReproductiveHealthViewFactory implements Provider<ReproductiveHealthView> {
  private final ReproductiveHealthScreen.ReproductiveHealthModule module;

  private final Provider<Context> contextProvider;

  public ReproductiveHealthViewFactory(ReproductiveHealthScreen.ReproductiveHealthModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public ReproductiveHealthView get() {
    // The context provider is asked again on each call, so the view is inflated with whatever
    // context it currently returns.
    return Preconditions.checkNotNullFromProvides(
        module.provideView(contextProvider.get()));
  }

  public static ReproductiveHealthViewFactory create(ReproductiveHealthScreen.ReproductiveHealthModule module, Provider<Context> contextProvider) {
    return new ReproductiveHealthViewFactory(module, contextProvider);
  }

  public static ReproductiveHealthView provideReproductiveHealthView(ReproductiveHealthScreen.ReproductiveHealthModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideView(context));
  }
}
