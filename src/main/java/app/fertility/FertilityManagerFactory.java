/*
 * Supplies FertilityManager instances from five providers. get() asks each provider for a value
 * and builds a new manager on every call, so nothing is cached here and every manager sets up its
 * own replayed streams. create wraps providers in a factory, while newInstance builds a manager
 * directly from values already resolved.
 */
package app.fertility;

import android.content.Context;

import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.util.cards.PregnancyCardFactory;

import javax.inject.Provider;

public final class FertilityManagerFactory implements Provider<FertilityManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserStateRepository> userStateRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<PeriodRepository> periodRepositoryProvider;

  private final Provider<PregnancyCardFactory> cardBuilderProvider;

  /**
   * Only stores the providers; none is called until get(), so values are resolved afresh for each
   * manager.
   */
  public FertilityManagerFactory(
      Provider<Context> contextProvider,
      Provider<UserStateRepository> userStateRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<PeriodRepository> periodRepositoryProvider,
      Provider<PregnancyCardFactory> cardBuilderProvider) {
    this.contextProvider = contextProvider;
    this.userStateRepositoryProvider = userStateRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.periodRepositoryProvider = periodRepositoryProvider;
    this.cardBuilderProvider = cardBuilderProvider;
  }

  public static FertilityManagerFactory create(
      Provider<Context> contextProvider,
      Provider<UserStateRepository> userStateRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<PeriodRepository> periodRepositoryProvider,
      Provider<PregnancyCardFactory> cardBuilderProvider) {
    return new FertilityManagerFactory(contextProvider, userStateRepositoryProvider, userConfigRepositoryProvider, periodRepositoryProvider, cardBuilderProvider);
  }

  /**
   * Bypasses the providers; get() calls it too, so both paths build managers the same way.
   */
  public static FertilityManager newInstance(
      Context context,
      UserStateRepository userStateRepository,
      UserConfigRepository userConfigRepository,
      PeriodRepository periodRepository,
      PregnancyCardFactory timelineCardBuilder) {
    return new FertilityManager(context, userStateRepository, userConfigRepository, periodRepository, timelineCardBuilder);
  }

  /**
   * Providers are read in the constructor's parameter order: context, user states, user config,
   * periods, card factory.
   */
  @Override
  public FertilityManager get() {
    return newInstance(contextProvider.get(), userStateRepositoryProvider.get(), userConfigRepositoryProvider.get(), periodRepositoryProvider.get(), cardBuilderProvider.get());
  }
}
