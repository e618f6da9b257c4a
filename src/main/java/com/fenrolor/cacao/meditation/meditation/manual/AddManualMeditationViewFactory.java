/*
 * Supplies the manual meditation view by passing a context from its provider to the screen module.
 * The module inflates a new view on each get call. A null from the module becomes a
 * NullPointerException instead of being returned.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;

public final class AddManualMeditationViewFactory implements javax.inject.Provider<AddEditManualMeditationView> {
  private final AddManualMeditationScreen.AddManualMeditationModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public AddManualMeditationViewFactory(AddManualMeditationScreen.AddManualMeditationModule module, javax.inject.Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEditManualMeditationView get() {
    // The context is fetched from its provider on every call, not cached.
    return provideView(module, contextProvider.get());
  }

  public static AddManualMeditationViewFactory create(AddManualMeditationScreen.AddManualMeditationModule module, javax.inject.Provider<Context> contextProvider) {  
    return new AddManualMeditationViewFactory(module, contextProvider);
  }

  public static AddEditManualMeditationView provideView(AddManualMeditationScreen.AddManualMeditationModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView(context));
  }
}
