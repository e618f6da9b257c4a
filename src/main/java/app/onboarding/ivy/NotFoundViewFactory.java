/*
 * Provider that inflates a new NotFoundView on every get call, using the module's inflateView with
 * the Context from the supplied provider.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.NotFoundView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotFoundViewFactory implements Provider<NotFoundView> {
  private final NotFoundScreen.NotFoundJourney module;

  private final Provider<Context> contextProvider;

  public NotFoundViewFactory(NotFoundScreen.NotFoundJourney module,
      Provider<Context>contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static NotFoundViewFactory create(NotFoundScreen.NotFoundJourney module,
      Provider<Context>contextProvider) {
    return new NotFoundViewFactory(module, contextProvider);
  }

  public static NotFoundView provideView(NotFoundScreen.NotFoundJourney module, Context context) {
    // Inflation runs on every call, with no caching here. A null result throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public NotFoundView get() {
    return provideView(module, contextProvider.get());
  }
}
