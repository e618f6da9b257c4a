package app.dashboard;

import android.content.Context;

import com.fenrolor.cacao.data.repository.AppVersionRepository;
import com.fenrolor.cacao.data.repository.PeriodEventsRepository;
import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.hydration.HydrationDayProvider;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.stress.UserStressService;
import com.fenrolor.cacao.util.cards.CardGenerator;

import app.fertility.FertilityManager;

import app.state.StateStore;

import scope.ActivityScopeHelper;

import timeline.Timeline;

import inject.Provider2;

/**
 * Holds providers rather than instances, so each dependency is fetched anew every time a view
 * model is created, not once when the factory is built.
 */
public final class HomeViewModelFactory {

  private final Provider2<Context> contextProvider;

  private final Provider2<HydrationDayProvider> hydrationProvider;

  private final Provider2<DailyProgressLoader> homeProvider;

  private final Provider2<SleepDataSource> sleepProvider;

  private final Provider2<WeeklyProgressLoader> cardsProvider;

  private final Provider2<FertilityManager> hydrationUnitProvider;

  private final Provider2<LeafService> leafServiceProvider;

  private final Provider2<SpringRepository> springRepositoryProvider;

  private final Provider2<SpringService> springServiceProvider;

  private final Provider2<UserStressService> userStressServiceProvider;

  private final Provider2<CardGenerator> cardGeneratorProvider;

  private final Provider2<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider2<Timeline> meditationProvider;

  private final Provider2<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider2<PeriodEventsRepository> periodEventsRepositoryProvider;

  private final Provider2<StateStore> stateProvider;

  private final Provider2<AppVersionRepository> dataRepositoryProvider;

  /**
   * Every provider is only stored here. None is called yet, so a provider that fails does so in
   * createHomeViewModel.
   */
  public HomeViewModelFactory(Provider2<Context> contextProvider, Provider2<HydrationDayProvider> hydrationProvider, Provider2<DailyProgressLoader> homeProvider, Provider2<SleepDataSource> sleepProvider, Provider2<WeeklyProgressLoader> cardsProvider, Provider2<FertilityManager> hydrationUnitProvider, Provider2<LeafService> leafServiceProvider, Provider2<SpringRepository> springRepositoryProvider, Provider2<SpringService> springServiceProvider, Provider2<UserStressService> userStressServiceProvider, Provider2<CardGenerator> cardGeneratorProvider, Provider2<UserConfigRepository> userConfigRepositoryProvider, Provider2<Timeline> meditationProvider, Provider2<UserInfoRepository> userInfoRepositoryProvider, Provider2<PeriodEventsRepository> periodEventsRepositoryProvider, Provider2<StateStore> stateProvider, Provider2<AppVersionRepository> dataRepositoryProvider2) {
    this.contextProvider = contextProvider;
    this.hydrationProvider = hydrationProvider;
    this.homeProvider = homeProvider;
    this.sleepProvider = sleepProvider;
    this.cardsProvider = cardsProvider;
    this.hydrationUnitProvider = hydrationUnitProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.springServiceProvider = springServiceProvider;
    this.userStressServiceProvider = userStressServiceProvider;
    this.cardGeneratorProvider = cardGeneratorProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.meditationProvider = meditationProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.periodEventsRepositoryProvider = periodEventsRepositoryProvider;
    this.stateProvider = stateProvider;
    this.dataRepositoryProvider = dataRepositoryProvider2;
  }

  /**
   * Each call builds a new DashboardStates and calls get() on all seventeen providers. The
   * arguments are positional: activityScopeHelper goes first, and the order must stay in step with
   * the DashboardStates constructor.
   */
  public DashboardStates createHomeViewModel(ActivityScopeHelper activityScopeHelper) {
    return new DashboardStates(
    activityScopeHelper,
    contextProvider.get(),
    hydrationProvider.get(),
    homeProvider.get(),
    sleepProvider.get(),
    cardsProvider.get(),
    hydrationUnitProvider.get(),
    leafServiceProvider.get(),
    springRepositoryProvider.get(),
    springServiceProvider.get(),
    userStressServiceProvider.get(),
    cardGeneratorProvider.get(),
    userConfigRepositoryProvider.get(),
    meditationProvider.get(),
    userInfoRepositoryProvider.get(),
    periodEventsRepositoryProvider.get(),
    stateProvider.get(),
    dataRepositoryProvider.get()
    );
  }

}
