/*
 * Supplies the activate-time view by inflating it through ActivateTimeModule with the injected
 * Context. get() resolves the context and calls the static provideActivateTimeView.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.ActivateTimeView;

import app.onboarding.ActivateTimeScreen.ActivateTimeModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivateTimeViewFactory implements Provider<ActivateTimeView> {
  private final ActivateTimeModule module;

  private final Provider<Context> contextProvider;

  public ActivateTimeViewFactory(ActivateTimeModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ActivateTimeViewFactory create(ActivateTimeModule module,
      Provider<Context> contextProvider) {
    return new ActivateTimeViewFactory(module, contextProvider);
  }

  public static ActivateTimeView provideActivateTimeView(ActivateTimeModule module,
      Context context) {
    // inflateView casts the layout root itself. checkNotNullFromProvides then turns a null result
    // into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.inflateView(context));
  }

  @Override
  public ActivateTimeView get() {
    // Every call inflates a new view hierarchy.
    return provideActivateTimeView(module, contextProvider.get());
  }
}
