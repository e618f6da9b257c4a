package com.fenrolor.cacao.stress;

import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.stress.model.ActivityDayProvider;

import app.meditation.MeditationRepository2;

import app.fertility.FertilityManager;

/**
 * Builds a UserStressService from six fields, each filled by its own get() call.
 */
public final class UserStressServiceFactory implements we.a_2<UserStressService> {
    private final we.a_2<StressRepository> stressServiceProvider;

    private final we.a_2<ActivityDayProvider> activityLoaderProvider;

    private final we.a_2<SleepDataSource> sleepLoaderProvider;

    private final we.a_2<MeditationRepository2> meditationServiceProvider;

    private final we.a_2<FertilityManager> fertilityServiceProvider;

    private final we.a_2<UserDataRepository> userDataRepositoryProvider;

    public UserStressServiceFactory(we.a_2<StressRepository> stressServiceProvider,
            we.a_2<ActivityDayProvider> activityLoaderProvider, we.a_2<SleepDataSource> sleepLoaderProvider, we.a_2<MeditationRepository2> meditationServiceProvider, we.a_2<FertilityManager> fertilityServiceProvider, we.a_2<UserDataRepository> userDataRepositoryProvider) {
        this.stressServiceProvider = stressServiceProvider;
        this.activityLoaderProvider = activityLoaderProvider;
        this.sleepLoaderProvider = sleepLoaderProvider;
        this.meditationServiceProvider = meditationServiceProvider;
        this.fertilityServiceProvider = fertilityServiceProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
    }

    public static UserStressServiceFactory create(we.a_2<StressRepository> stressServiceProvider, we.a_2<ActivityDayProvider> activityLoaderProvider, we.a_2<SleepDataSource> sleepLoaderProvider, we.a_2<MeditationRepository2> meditationServiceProvider, we.a_2<FertilityManager> fertilityServiceProvider, we.a_2<UserDataRepository> userDataRepositoryProvider) {
        return new UserStressServiceFactory(stressServiceProvider, activityLoaderProvider, sleepLoaderProvider, meditationServiceProvider, fertilityServiceProvider, userDataRepositoryProvider);
    }

    /**
     * Builds directly from ready values; get() goes through here.
     */
    public static UserStressService newInstance(StressRepository stressService, ActivityDayProvider activityLoader, SleepDataSource sleepLoader, MeditationRepository2 meditationService, FertilityManager fertilityService, UserDataRepository userDataRepository) {
        return new UserStressService(stressService, activityLoader, sleepLoader, meditationService, fertilityService, userDataRepository);
    }

    /**
     * Calls get() on all six fields each time and returns a new UserStressService. Nothing is
     * cached here, so two calls never return the same instance.
     */
    @Override public UserStressService get() {
        return newInstance(stressServiceProvider.get(), activityLoaderProvider.get(), sleepLoaderProvider.get(), meditationServiceProvider.get(), fertilityServiceProvider.get(), userDataRepositoryProvider.get());
    }
}
