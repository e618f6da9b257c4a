/*
 * Supplies the TimeAssigningView by having the TimeAssigningModule inflate it with a Context taken
 * from the context provider. Every get() fetches the context again and calls the module again.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.TimeAssigningView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeAssignViewFactory implements Provider<TimeAssigningView> {
  private final TimeAssigningState.TimeAssigningModule module;
  private final Provider<Context> contextProvider;

  public TimeAssignViewFactory(TimeAssigningState.TimeAssigningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeAssigningView get() {
    return provideView(module, contextProvider.get());
  }

  public static TimeAssignViewFactory create(TimeAssigningState.TimeAssigningModule module, Provider<Context> contextProvider) {
    return new TimeAssignViewFactory(module, contextProvider);
  }

  public static TimeAssigningView provideView(TimeAssigningState.TimeAssigningModule instance, Context context) {
    // inflateView must not return null; Dagger's check turns a null result into a
    // NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
  }
}
