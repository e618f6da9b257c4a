/*
 * Supplies a LockedIvyView on each get() by fetching a Context and calling
 * LockedIvyModule.inflateView, which inflates the locked_ivy_view layout with no parent.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.LockedIvyView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockedIvyViewFactory implements Provider<LockedIvyView> {
  private final LockedIvyScreen.LockedIvyModule module;
  private final Provider<Context> contextProvider;

  public LockedIvyViewFactory(LockedIvyScreen.LockedIvyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static LockedIvyViewFactory create(LockedIvyScreen.LockedIvyModule module, Provider<Context> contextProvider) {
    return new LockedIvyViewFactory(module, contextProvider);
  }

  public static LockedIvyView provideLockedIvyView(LockedIvyScreen.LockedIvyModule module, Context context) {
    // A null from inflateView becomes a NullPointerException, so callers never receive a null
    // view; a wrong root type already fails inside inflateView's cast.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override public LockedIvyView get() {
    return provideLockedIvyView(module, contextProvider.get());
  }
}
