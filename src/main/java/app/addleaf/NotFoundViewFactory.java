package app.addleaf;

import app.addleaf.NotFoundState.NotFoundModule;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Each get() inflates a new NotFoundView with the context returned at that call.
 */
public final class NotFoundViewFactory implements a_2 {
  private final NotFoundModule module;

  private final a_2<Context> contextProvider;

  public NotFoundViewFactory(NotFoundModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotFoundView get() {
    return provideView(module, contextProvider.get());
  }

  public static NotFoundViewFactory create(NotFoundModule module, a_2<Context> contextProvider) {
    return new NotFoundViewFactory(module, contextProvider);
  }

  public static NotFoundView provideView(NotFoundModule module, Context context) {
    // The layout is inflated with no parent, so the caller attaches it.
    return Preconditions.d(module.inflateView(context));
  }
}
