/*
 * Provider that inflates a new ChargeIvyView on every get call, using the module's inflateView
 * with the Context from the supplied provider.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.ChargeIvyView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargeIvyViewFactory implements Provider<ChargeIvyView> {
  private final ChargeIvyScreen.ChargeIvyModule module;

  private final Provider<Context> contextProvider;

  public ChargeIvyViewFactory(ChargeIvyScreen.ChargeIvyModule module,
      Provider<Context>contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ChargeIvyViewFactory create(ChargeIvyScreen.ChargeIvyModule module,
      Provider<Context>contextProvider) {
    return new ChargeIvyViewFactory(module, contextProvider);
  }

  public static ChargeIvyView provideView(ChargeIvyScreen.ChargeIvyModule module, Context context) {
    // Inflation runs on every call, with no caching here. A null result throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public ChargeIvyView get() {
    return provideView(module, contextProvider.get());
  }
}
