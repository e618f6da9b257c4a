package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.IvyHowToWear1Screen.HowToWearModule;

import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear1View;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Holds no view. Every get() inflates a fresh IvyHowToWear1View through HowToWearModule.
 */
public final class IvyHowToWear1ViewFactory implements a_2<IvyHowToWear1View> {
  private final HowToWearModule module;

  private final a_2<Context> contextProvider;

  public IvyHowToWear1ViewFactory(HowToWearModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IvyHowToWear1View get() {
    // The context is taken from its provider on every call.
    return provideView(module, contextProvider.get());
  }

  public static IvyHowToWear1ViewFactory create(
      HowToWearModule module, a_2<Context> contextProvider) {
    return new IvyHowToWear1ViewFactory(module, contextProvider);
  }

  public static IvyHowToWear1View provideView(HowToWearModule instance, Context context) {
    return Preconditions.d(instance.inflateView(context));
  }
}
