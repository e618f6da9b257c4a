/*
 * Injection provider that produces ActivityDayProviderFactory objects from four held providers.
 * create wraps the providers in this class, newInstance builds a factory directly from them, and
 * get delegates to newInstance with the stored fields. The providers are passed through
 * unresolved, so their own get is called only later, when the factory's create runs.
 */
package com.fenrolor.cacao.stress.model;

import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

public final class ActivityDayProviderFactoryProvider implements javax.inject.Provider<ActivityDayProviderFactory> {

    /**
     * The same four providers the factory needs, kept unresolved here.
     */
    private final javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider;
    private final javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
    private final javax.inject.Provider<ExcludedStepCounter> stepsCalculatorProvider;
    private final javax.inject.Provider<ActivityCalculator> activeMinutesCalculatorProvider;

    public ActivityDayProviderFactoryProvider(javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider, javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider, javax.inject.Provider<ExcludedStepCounter> stepsCalculatorProvider, javax.inject.Provider<ActivityCalculator> activeMinutesCalculatorProvider) {
        this.stepSegmentRepositoryProvider = stepSegmentRepositoryProvider;
        this.userCustomActivityRepositoryProvider = userCustomActivityRepositoryProvider;
        this.stepsCalculatorProvider = stepsCalculatorProvider;
        this.activeMinutesCalculatorProvider = activeMinutesCalculatorProvider;
    }

    /**
     * Static entry point that only stores the four providers; no factory exists until get is
     * called.
     */
    public static ActivityDayProviderFactoryProvider create(javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider, javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider, javax.inject.Provider<ExcludedStepCounter> stepsCalculatorProvider, javax.inject.Provider<ActivityCalculator> activeMinutesCalculatorProvider) {
        return new ActivityDayProviderFactoryProvider(stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider, stepsCalculatorProvider, activeMinutesCalculatorProvider);
    }

    /**
     * Builds a fresh factory on each call; nothing here caches it.
     */
    public static ActivityDayProviderFactory newInstance(javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider, javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider, javax.inject.Provider<ExcludedStepCounter> stepsCalculatorProvider, javax.inject.Provider<ActivityCalculator> activeMinutesCalculatorProvider) {
        return new ActivityDayProviderFactory(stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider, stepsCalculatorProvider, activeMinutesCalculatorProvider);
    }

    @Override
    public ActivityDayProviderFactory get() {
        return newInstance(stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider, stepsCalculatorProvider, activeMinutesCalculatorProvider);
    }

}
