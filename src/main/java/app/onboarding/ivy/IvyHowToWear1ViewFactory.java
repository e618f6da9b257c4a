/*
 * Provider that produces an IvyHowToWear1View on every get call by having HowToWearModule inflate
 * it in the current context.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.HowToWearScreen.HowToWearModule;

import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear1View;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyHowToWear1ViewFactory implements Provider<IvyHowToWear1View> {
  private final HowToWearModule module;

  private final Provider<Context> contextProvider;

  public IvyHowToWear1ViewFactory(HowToWearModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IvyHowToWear1View get() {
    // Reads the context anew for each view rather than keeping one from construction.
    return provideView(module, contextProvider.get());
  }

  public static IvyHowToWear1ViewFactory create(
      HowToWearModule module, Provider<Context> contextProvider) {
    return new IvyHowToWear1ViewFactory(module, contextProvider);
  }

  public static IvyHowToWear1View provideView(HowToWearModule instance, Context context) {
    // Turns a null view from inflateView into a NullPointerException, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
