/*
 * Inflates a NotFoundView on each get call, using the module's inflateView with a context taken
 * from the injected provider. A null view fails with a NullPointerException.
 */
package app.addleaf;

import app.addleaf.NotFoundState.NotFoundModule;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotFoundViewFactory implements Provider {
  private final NotFoundModule module;

  private final Provider<Context> contextProvider;

  public NotFoundViewFactory(NotFoundModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotFoundView get() {
    // No caching happens here; each call asks the module to inflate again.
    return provideView(module, contextProvider.get());
  }

  public static NotFoundViewFactory create(NotFoundModule module, Provider<Context> contextProvider) {
    return new NotFoundViewFactory(module, contextProvider);
  }

  public static NotFoundView provideView(NotFoundModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }
}
