/*
 * Creates DashboardStates instances for the home screen. It holds one Provider per dependency and
 * calls none of them until createHomeViewModel runs. On each call it pulls a value from every
 * Provider and passes them, together with a caller-supplied ActivityScopeHelper, to the
 * DashboardStates constructor. Whether successive calls share dependency instances depends on how
 * each Provider is bound, not on this class.
 */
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

import googlefit.ActivityScopeHelper;

import timeline.Timeline;

import javax.inject.Provider;
/**
 * The class and all its fields are final, so the set of providers is fixed once constructed; the
 * ActivityScopeHelper is the only argument that the caller supplies per call rather than the
 * factory holding it.
 */
public final class HomeViewModelFactory {

  /**
   * Each field holds a Provider rather than the dependency itself, and get is called on it only
   * inside createHomeViewModel.
   */
  private final Provider<Context> contextProvider;

  private final Provider<HydrationDayProvider> hydrationProvider;

  private final Provider<DailyProgressLoader> dailyProgressLoaderProvider;

  private final Provider<SleepDataSource> sleepProvider;

  private final Provider<WeeklyProgressLoader> weeklyProgressLoaderProvider;

  private final Provider<FertilityManager> fertilityManagerProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<SpringRepository> springRepositoryProvider;

  private final Provider<SpringService> springServiceProvider;

  private final Provider<UserStressService> userStressServiceProvider;

  private final Provider<CardGenerator> cardGeneratorProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Timeline> timelineProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<PeriodEventsRepository> periodEventsRepositoryProvider;

  private final Provider<StateStore> stateProvider;

  private final Provider<AppVersionRepository> appVersionRepositoryProvider;

  /**
   * Stores all seventeen providers as given, without calling get on any of them, so constructing
   * the factory resolves no dependency.
   */
  public HomeViewModelFactory(Provider<Context> contextProvider, Provider<HydrationDayProvider> hydrationProvider, Provider<DailyProgressLoader> dailyProgressLoaderProvider, Provider<SleepDataSource> sleepProvider, Provider<WeeklyProgressLoader> weeklyProgressLoaderProvider, Provider<FertilityManager> fertilityManagerProvider, Provider<LeafService> leafServiceProvider, Provider<SpringRepository> springRepositoryProvider, Provider<SpringService> springServiceProvider, Provider<UserStressService> userStressServiceProvider, Provider<CardGenerator> cardGeneratorProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<Timeline> timelineProvider, Provider<UserInfoRepository> userInfoRepositoryProvider, Provider<PeriodEventsRepository> periodEventsRepositoryProvider, Provider<StateStore> stateProvider, Provider<AppVersionRepository> appVersionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.hydrationProvider = hydrationProvider;
    this.dailyProgressLoaderProvider = dailyProgressLoaderProvider;
    this.sleepProvider = sleepProvider;
    this.weeklyProgressLoaderProvider = weeklyProgressLoaderProvider;
    this.fertilityManagerProvider = fertilityManagerProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.springServiceProvider = springServiceProvider;
    this.userStressServiceProvider = userStressServiceProvider;
    this.cardGeneratorProvider = cardGeneratorProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.timelineProvider = timelineProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.periodEventsRepositoryProvider = periodEventsRepositoryProvider;
    this.stateProvider = stateProvider;
    this.appVersionRepositoryProvider = appVersionRepositoryProvider;
  }

  /**
   * Calls get on every provider once per call, in the order the DashboardStates constructor
   * expects its parameters. The arguments are positional, so any reordering must be made here and
   * in that constructor together; the compiler catches a swap only when the two parameter types
   * differ.
   */
  public DashboardStates createHomeViewModel(ActivityScopeHelper activityScopeHelper) {
    return new DashboardStates(
    activityScopeHelper,
    contextProvider.get(),
    hydrationProvider.get(),
    dailyProgressLoaderProvider.get(),
    sleepProvider.get(),
    weeklyProgressLoaderProvider.get(),
    fertilityManagerProvider.get(),
    leafServiceProvider.get(),
    springRepositoryProvider.get(),
    springServiceProvider.get(),
    userStressServiceProvider.get(),
    cardGeneratorProvider.get(),
    userConfigRepositoryProvider.get(),
    timelineProvider.get(),
    userInfoRepositoryProvider.get(),
    periodEventsRepositoryProvider.get(),
    stateProvider.get(),
    appVersionRepositoryProvider.get()
    );
  }

}
