/*
 * Dagger-style provider of AddEditActivityView. On each get() it resolves a Context and asks the
 * module to create the view from it, and it rejects a null result.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.activity.ui.AddEditActivityView;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class AddEditActivityViewFactory implements Provider<AddEditActivityView> {
  private final EditActivityScreen.EditActivityModule module;
  private final Provider<Context> contextProvider;

  public AddEditActivityViewFactory(EditActivityScreen.EditActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEditActivityView get() {
    // The Context provider is queried on every call, so each get() may build a new view.
    return provideView(module, contextProvider.get());
  }

  public static AddEditActivityViewFactory create(EditActivityScreen.EditActivityModule module, Provider<Context> contextProvider) {
    return new AddEditActivityViewFactory(module, contextProvider);
  }

  /**
   * If module.createView returns null, a NullPointerException is thrown here rather than handing a
   * null view to consumers.
   */
  public static AddEditActivityView provideView(EditActivityScreen.EditActivityModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createView(context));
  }
}
