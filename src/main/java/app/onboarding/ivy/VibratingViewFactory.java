/*
 * Provider that inflates a new VibratingView on every get call, using the vibrating module's
 * inflateView with the Context from the supplied provider.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.VibratingView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratingViewFactory implements Provider<VibratingView> {
  private final IvyVibratingScreen.VibratingModule module;

  private final Provider<Context> contextProvider;

  public VibratingViewFactory(IvyVibratingScreen.VibratingModule module,
      Provider<Context>contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static VibratingViewFactory create(IvyVibratingScreen.VibratingModule module,
      Provider<Context>contextProvider) {
    return new VibratingViewFactory(module, contextProvider);
  }

  public static VibratingView provideView(IvyVibratingScreen.VibratingModule module,
      Context context) {
    // Inflation runs on every call, with no caching here. A null result throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public VibratingView get() {
    return provideView(module, contextProvider.get());
  }
}
