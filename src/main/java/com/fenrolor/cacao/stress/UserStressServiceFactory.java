/*
 * Provider that assembles a UserStressService from six injected providers. Each provider is stored
 * at construction and resolved only when get() is called. get() then passes the six instances, in
 * the same fixed order as the constructor arguments, to newInstance.
 */
package com.fenrolor.cacao.stress;

import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.stress.model.ActivityDayProvider;

import app.meditation.MeditationRepository2;

import app.fertility.FertilityManager;

public final class UserStressServiceFactory implements javax.inject.Provider<UserStressService> {
    /**
     * Supplies the StressRepository that becomes the service's first constructor argument.
     */
    private final javax.inject.Provider<StressRepository> stressServiceProvider;

    private final javax.inject.Provider<ActivityDayProvider> activityLoaderProvider;

    private final javax.inject.Provider<SleepDataSource> sleepLoaderProvider;

    private final javax.inject.Provider<MeditationRepository2> meditationServiceProvider;

    private final javax.inject.Provider<FertilityManager> fertilityServiceProvider;

    private final javax.inject.Provider<UserDataRepository> userDataRepositoryProvider;

    public UserStressServiceFactory(javax.inject.Provider<StressRepository> stressServiceProvider,
            javax.inject.Provider<ActivityDayProvider> activityLoaderProvider, javax.inject.Provider<SleepDataSource> sleepLoaderProvider, javax.inject.Provider<MeditationRepository2> meditationServiceProvider, javax.inject.Provider<FertilityManager> fertilityServiceProvider, javax.inject.Provider<UserDataRepository> userDataRepositoryProvider) {
        this.stressServiceProvider = stressServiceProvider;
        this.activityLoaderProvider = activityLoaderProvider;
        this.sleepLoaderProvider = sleepLoaderProvider;
        this.meditationServiceProvider = meditationServiceProvider;
        this.fertilityServiceProvider = fertilityServiceProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
    }

    /**
     * Static entry that wraps the six providers without resolving any of them.
     */
    public static UserStressServiceFactory create(javax.inject.Provider<StressRepository> stressServiceProvider, javax.inject.Provider<ActivityDayProvider> activityLoaderProvider, javax.inject.Provider<SleepDataSource> sleepLoaderProvider, javax.inject.Provider<MeditationRepository2> meditationServiceProvider, javax.inject.Provider<FertilityManager> fertilityServiceProvider, javax.inject.Provider<UserDataRepository> userDataRepositoryProvider) {
        return new UserStressServiceFactory(stressServiceProvider, activityLoaderProvider, sleepLoaderProvider, meditationServiceProvider, fertilityServiceProvider, userDataRepositoryProvider);
    }

    /**
     * The argument order must match UserStressService's constructor exactly: repository, activity,
     * sleep, meditation, fertility, user data.
     */
    public static UserStressService newInstance(StressRepository stressService, ActivityDayProvider activityLoader, SleepDataSource sleepLoader, MeditationRepository2 meditationService, FertilityManager fertilityService, UserDataRepository userDataRepository) {
        return new UserStressService(stressService, activityLoader, sleepLoader, meditationService, fertilityService, userDataRepository);
    }

    @Override public UserStressService get() {
        // Each call resolves all six providers afresh and returns a new service; nothing is cached
        // between calls.
        return newInstance(stressServiceProvider.get(), activityLoaderProvider.get(), sleepLoaderProvider.get(), meditationServiceProvider.get(), fertilityServiceProvider.get(), userDataRepositoryProvider.get());
    }
}
