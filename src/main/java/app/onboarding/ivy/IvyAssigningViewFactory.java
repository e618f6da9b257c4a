/*
 * Provider that inflates a new IvyAssigningView on every get call. It uses the assigning module's
 * inflateView with the Context from the supplied provider and rejects a null result.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.IvyAssigningView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyAssigningViewFactory implements Provider<IvyAssigningView> {
  private final IvyAssigningScreen.IvyAssigningModule module;

  private final Provider<Context> contextProvider;

  public IvyAssigningViewFactory(IvyAssigningScreen.IvyAssigningModule module,
      Provider<Context>contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static IvyAssigningViewFactory create(IvyAssigningScreen.IvyAssigningModule module,
      Provider<Context>contextProvider) {
    return new IvyAssigningViewFactory(module, contextProvider);
  }

  public static IvyAssigningView provideView(IvyAssigningScreen.IvyAssigningModule module,
      Context context) {
    // Inflation runs on every call, with no caching here. A null from inflateView throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public IvyAssigningView get() {
    return provideView(module, contextProvider.get());
  }
}
