/*
 * Supplies ActivityDayProvider by calling StressModule.activityStressViewStateService with the
 * factory from its provider on every request.
 */
package app.stress.di;

import com.fenrolor.cacao.stress.model.ActivityDayProvider;
import com.fenrolor.cacao.stress.model.ActivityDayProviderFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StressViewStateFactory implements Provider<ActivityDayProvider> {
  private final StressModule module;
  private final Provider<ActivityDayProviderFactory> factoryProvider;

  public StressViewStateFactory(StressModule module,
      Provider<ActivityDayProviderFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ActivityDayProvider activityStressViewStateService(StressModule module,
      ActivityDayProviderFactory activityDayProviderFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null provider.
    return Preconditions.checkNotNullFromProvides(module.activityStressViewStateService(activityDayProviderFactory));
  }

  public static StressViewStateFactory create(StressModule module,
      Provider<ActivityDayProviderFactory> factoryProvider) {
    return new StressViewStateFactory(module, factoryProvider);
  }

  @Override public ActivityDayProvider get() {
    // Each call resolves the factory provider again. The module then builds a new ValueMerger, so
    // results of separate calls do not share one.
    return activityStressViewStateService(module, factoryProvider.get());
  }
}
