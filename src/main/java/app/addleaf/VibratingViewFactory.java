package app.addleaf;

import addleaf.VibratingState.Args;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.VibratingView;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Each get() inflates a new vibrating view using the context returned at that call.
 */
public final class VibratingViewFactory implements a_2 {
  private final Args module;

  private final a_2<Context> contextProvider;

  public VibratingViewFactory(Args module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VibratingView get() {
    return provideView(module, contextProvider.get());
  }

  public static VibratingViewFactory create(Args module, a_2<Context> contextProvider) {
    return new VibratingViewFactory(module, contextProvider);
  }

  public static VibratingView provideView(Args module, Context context) {
    // The view comes unattached from module.inflateView.
    return Preconditions.d(module.inflateView(context));
  }
}
