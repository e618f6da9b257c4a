package com.fenrolor.cacao.stress.model;

import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

/**
 * Supplies ActivityDayProviderFactory instances from the four held dependency sources.
 */
public final class ActivityDayProviderFactoryProvider implements we.a_2<ActivityDayProviderFactory> {

    private final we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider;
    private final we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
    private final we.a_2<ExcludedStepCounter> stepsCalculatorProvider;
    private final we.a_2<ActivityCalculator> activeMinutesCalculatorProvider;

    /**
     * Only stores the sources; none of them is called here.
     */
    public ActivityDayProviderFactoryProvider(we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider, we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider, we.a_2<ExcludedStepCounter> stepsCalculatorProvider, we.a_2<ActivityCalculator> activeMinutesCalculatorProvider) {
        this.stepSegmentRepositoryProvider = stepSegmentRepositoryProvider;
        this.userCustomActivityRepositoryProvider = userCustomActivityRepositoryProvider;
        this.stepsCalculatorProvider = stepsCalculatorProvider;
        this.activeMinutesCalculatorProvider = activeMinutesCalculatorProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static ActivityDayProviderFactoryProvider create(we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider, we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider, we.a_2<ExcludedStepCounter> stepsCalculatorProvider, we.a_2<ActivityCalculator> activeMinutesCalculatorProvider) {
        return new ActivityDayProviderFactoryProvider(stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider, stepsCalculatorProvider, activeMinutesCalculatorProvider);
    }

    /**
     * Builds a factory directly from the given sources without creating this provider object.
     */
    public static ActivityDayProviderFactory newInstance(we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider, we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider, we.a_2<ExcludedStepCounter> stepsCalculatorProvider, we.a_2<ActivityCalculator> activeMinutesCalculatorProvider) {
        return new ActivityDayProviderFactory(stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider, stepsCalculatorProvider, activeMinutesCalculatorProvider);
    }

    /**
     * Returns a new factory on every call; nothing is cached here. The sources themselves are
     * passed through, not their values, so the factory calls get() later, in create.
     */
    @Override
    public ActivityDayProviderFactory get() {
        return newInstance(stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider, stepsCalculatorProvider, activeMinutesCalculatorProvider);
    }

}
