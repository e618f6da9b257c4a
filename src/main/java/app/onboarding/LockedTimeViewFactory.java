/*
 * Provides a LockedTimeView by passing the Context from its provider to
 * LockedTimeScreen.LockedTimeModule.inflateView. The module is asked for a view on every get()
 * call, and this class caches nothing.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.LockedTimeView;

import dagger.internal.Preconditions;

public final class LockedTimeViewFactory implements javax.inject.Provider {
  private final LockedTimeScreen.LockedTimeModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public LockedTimeViewFactory(
      LockedTimeScreen.LockedTimeModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LockedTimeView get() {
    return inflateView(module, contextProvider.get());
  }

  public static LockedTimeViewFactory create(
      LockedTimeScreen.LockedTimeModule module, javax.inject.Provider<Context> contextProvider) {
    return new LockedTimeViewFactory(module, contextProvider);
  }

  public static LockedTimeView inflateView(
      LockedTimeScreen.LockedTimeModule module, Context context) {
    // Dagger's checkNotNullFromProvides turns a null view from the module into a
    // NullPointerException at provision time.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }
}
