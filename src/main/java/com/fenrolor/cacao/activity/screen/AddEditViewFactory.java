/*
 * Provides the AddEditActivityView by passing a Context, resolved from its provider on each get
 * call, to AddActivityModule.provideView.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.activity.ui.AddEditActivityView;

import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class AddEditViewFactory implements Provider<AddEditActivityView> {
  private final AddActivityScreen.AddActivityModule module;

  private final Provider<Context> contextProvider;

  public AddEditViewFactory(AddActivityScreen.AddActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AddEditViewFactory create(AddActivityScreen.AddActivityModule module,
      Provider<Context> contextProvider) {
    return new AddEditViewFactory(module, contextProvider);
  }

  public static AddEditActivityView provideView(AddActivityScreen.AddActivityModule module, Context context) {
    // A null view from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.provideView(context));
  }

  @Override
  public AddEditActivityView get() {
    return provideView(module, contextProvider.get());
  }
}
