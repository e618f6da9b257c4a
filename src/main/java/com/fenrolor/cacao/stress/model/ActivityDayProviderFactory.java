package com.fenrolor.cacao.stress.model;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

/**
 * Holds the sources of the provider's dependencies and calls get() on each one every time create
 * runs. Each new ActivityDayProvider therefore receives whatever instances those sources return at
 * that moment.
 */
public final class ActivityDayProviderFactory {

    private final we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider;
    private final we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
    private final we.a_2<ExcludedStepCounter> stepsCalculatorProvider;
    private final we.a_2<ActivityCalculator> activeMinutesCalculatorProvider;

    public ActivityDayProviderFactory(we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider, we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider, we.a_2<ExcludedStepCounter> stepsCalculatorProvider, we.a_2<ActivityCalculator> activeMinutesCalculatorProvider) {
        this.stepSegmentRepositoryProvider = stepSegmentRepositoryProvider;
        this.userCustomActivityRepositoryProvider = userCustomActivityRepositoryProvider;
        this.stepsCalculatorProvider = stepsCalculatorProvider;
        this.activeMinutesCalculatorProvider = activeMinutesCalculatorProvider;
    }

    /**
     * The merger comes from the caller rather than a held source, so different callers can supply
     * different mergers. All resulting providers still share the static day cache.
     */
    public ActivityDayProvider create(SegmentMerger<StepSegment> stepSegmentMerger) {
        return new ActivityDayProvider(stepSegmentMerger, stepSegmentRepositoryProvider.get(), userCustomActivityRepositoryProvider.get(), stepsCalculatorProvider.get(), activeMinutesCalculatorProvider.get());
    }

}
