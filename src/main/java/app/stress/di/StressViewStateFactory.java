package app.stress.di;

import com.fenrolor.cacao.stress.model.ActivityDayProvider;
import com.fenrolor.cacao.stress.model.ActivityDayProviderFactory;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Resolves the factory source on every get(), so each call produces a new provider through the
 * module.
 */
public final class StressViewStateFactory implements a_2<ActivityDayProvider> {
  private final StressModule module;
  private final a_2<ActivityDayProviderFactory> factoryProvider;

  public StressViewStateFactory(StressModule module,
      a_2<ActivityDayProviderFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Usable without an instance, given a module and an already resolved factory.
   */
  public static ActivityDayProvider activityStressViewStateService(StressModule module,
      ActivityDayProviderFactory activityDayProviderFactory) {
    return Preconditions.d(module.activityStressViewStateService(activityDayProviderFactory));
  }

  public static StressViewStateFactory create(StressModule module,
      a_2<ActivityDayProviderFactory> factoryProvider) {
    return new StressViewStateFactory(module, factoryProvider);
  }

  @Override public ActivityDayProvider get() {
    return activityStressViewStateService(module, factoryProvider.get());
  }
}
