package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;

/**
 * Each get() inflates a new view from the module's layout using the Context supplied at that time.
 */
public final class AddManualMeditationViewFactory implements we.a_2<AddEditManualMeditationView> {
  private final AddManualMeditationScreen.AddManualMeditationModule module;

  private final we.a_2<Context> contextProvider;

  public AddManualMeditationViewFactory(AddManualMeditationScreen.AddManualMeditationModule module, we.a_2<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEditManualMeditationView get() {
    return provideView(module, contextProvider.get());
  }

  public static AddManualMeditationViewFactory create(AddManualMeditationScreen.AddManualMeditationModule module, we.a_2<Context> contextProvider) {  
    return new AddManualMeditationViewFactory(module, contextProvider);
  }

  public static AddEditManualMeditationView provideView(AddManualMeditationScreen.AddManualMeditationModule instance, Context context) {
    return dagger.internal.Preconditions.d(instance.provideView(context));
  }
}
