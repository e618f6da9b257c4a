/*
 * Provider that inflates a new ActivateIvyView on every get call. It uses the module's inflateView
 * with the Context from the supplied provider and rejects a null result.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivateIvyViewFactory implements Provider<ActivateIvyView> {
  private final ActivateIvyScreen.ActivateIvyModule module;

  private final Provider<Context> contextProvider;

  public ActivateIvyViewFactory(ActivateIvyScreen.ActivateIvyModule module,
      Provider<Context>contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ActivateIvyViewFactory create(ActivateIvyScreen.ActivateIvyModule module,
      Provider<Context>contextProvider) {
    return new ActivateIvyViewFactory(module, contextProvider);
  }

  public static ActivateIvyView provideView(ActivateIvyScreen.ActivateIvyModule module,
      Context context) {
    // Inflation runs on every call, with no caching here. A null from inflateView throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public ActivateIvyView get() {
    return provideView(module, contextProvider.get());
  }
}
