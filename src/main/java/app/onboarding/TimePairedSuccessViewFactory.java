/*
 * Supplies a TimeSuccessView by having the TimePairedSuccessModule inflate the page_paired_success
 * layout with a Context from the provider.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.TimeSuccessView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimePairedSuccessViewFactory implements Provider<TimeSuccessView> {
  private final TimePairedSuccessScreen.TimePairedSuccessModule module;
  private final Provider<Context> contextProvider;

  public TimePairedSuccessViewFactory(TimePairedSuccessScreen.TimePairedSuccessModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeSuccessView get() {
    // The context is fetched again on every call, and the module inflates a fresh view each time,
    // since View.inflate with a null root builds a new hierarchy.
    return provideView(module, contextProvider.get());
  }

  public static TimePairedSuccessViewFactory create(TimePairedSuccessScreen.TimePairedSuccessModule module,
      Provider<Context> contextProvider) {
    return new TimePairedSuccessViewFactory(module, contextProvider);
  }

  public static TimeSuccessView provideView(TimePairedSuccessScreen.TimePairedSuccessModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
