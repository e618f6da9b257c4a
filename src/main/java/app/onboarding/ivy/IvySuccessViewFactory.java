/*
 * Provides the success view by asking the held module to inflate its layout with the Context from
 * the injected provider, so each get call inflates a new view.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.IvySuccessScreen.IvySuccessModule;
import com.fenrolor.cacao.onboarding.addivy.view.IvySuccessView;

import dagger.internal.Preconditions;

public final class IvySuccessViewFactory implements javax.inject.Provider<IvySuccessView> {
  /**
   * The module itself, not a provider, reused for every view.
   */
  private final IvySuccessModule moduleProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public IvySuccessViewFactory(IvySuccessModule moduleProvider, javax.inject.Provider<Context> contextProvider) {
    this.moduleProvider = moduleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IvySuccessView get() {
    return newInstance(moduleProvider, contextProvider.get());
  }

  public static IvySuccessViewFactory create(IvySuccessModule moduleProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new IvySuccessViewFactory(moduleProvider, contextProvider);
  }

  public static IvySuccessView newInstance(IvySuccessModule instance, Context context) {
    // A null from inflateView is turned into a NullPointerException by Dagger's
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
