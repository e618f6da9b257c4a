/*
 * Provider that inflates a new IvyHowToWear2View on every get through
 * IvyHowToWear2Module.inflateView, using the context supplied at that moment.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Module;

import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear2View;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyHowToWear2ViewFactory implements Provider<IvyHowToWear2View> {
  private final IvyHowToWear2Module module;

  private final Provider<Context> contextProvider;

  public IvyHowToWear2ViewFactory(IvyHowToWear2Module module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IvyHowToWear2View get() {
    // The context is read on each call, not stored.
    return provideView(module, contextProvider.get());
  }

  public static IvyHowToWear2ViewFactory create(
      IvyHowToWear2Module module, Provider<Context> contextProvider) {
    return new IvyHowToWear2ViewFactory(module, contextProvider);
  }

  public static IvyHowToWear2View provideView(IvyHowToWear2Module instance, Context context) {
    // A null from inflateView is turned into a NullPointerException. A wrong root type fails
    // earlier, at the cast inside the module.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
