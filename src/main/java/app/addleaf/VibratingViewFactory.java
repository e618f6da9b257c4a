/*
 * Inflates a VibratingView through Args.inflateView on each get call, with the context taken from
 * the injected provider. A null view is rejected with a NullPointerException.
 */
package app.addleaf;

import app.addleaf.VibratingScreen.Args;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.VibratingView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratingViewFactory implements Provider {
  private final Args module;

  private final Provider<Context> contextProvider;

  public VibratingViewFactory(Args module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VibratingView get() {
    // No caching happens here; every call reads the context provider and inflates again.
    return provideView(module, contextProvider.get());
  }

  public static VibratingViewFactory create(Args module, Provider<Context> contextProvider) {
    return new VibratingViewFactory(module, contextProvider);
  }

  public static VibratingView provideView(Args module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }
}
