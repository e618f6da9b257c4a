/*
 * Supplies edit screen views: get() takes the current Context from its provider and passes it to
 * ManualScreen.Module.provideView, which inflates the add and edit layout.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;

/**
 * Each get() inflates a new view from the module's layout using the Context supplied at that time.
 */
public final class AddEditManualViewFactory implements javax.inject.Provider<AddEditManualMeditationView> {
  private final ManualScreen.Module module;

  private final javax.inject.Provider<Context> contextProvider;

  public AddEditManualViewFactory(ManualScreen.Module module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEditManualMeditationView get() {
    return provideView(module, contextProvider.get());
  }

  public static AddEditManualViewFactory create(ManualScreen.Module module, javax.inject.Provider<Context> contextProvider) {
    return new AddEditManualViewFactory(module, contextProvider);
  }

  public static AddEditManualMeditationView provideView(ManualScreen.Module instance, Context context) {
    // A null from provideView throws NullPointerException here; a layout whose root is not an
    // AddEditManualMeditationView fails earlier, with ClassCastException inside provideView.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView(context));
  }
}
