/*
 * Builds ActivityDayProvider instances: the caller picks the segment merger, and the repositories
 * and calculators come from injected providers.
 */
package com.fenrolor.cacao.stress.model;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

public final class ActivityDayProviderFactory {

    /**
     * Held as providers rather than instances, so nothing is fetched until create runs.
     */
    private final javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider;
    private final javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
    private final javax.inject.Provider<ExcludedStepCounter> stepsCalculatorProvider;
    private final javax.inject.Provider<ActivityCalculator> activeMinutesCalculatorProvider;

    public ActivityDayProviderFactory(javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider, javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider, javax.inject.Provider<ExcludedStepCounter> stepsCalculatorProvider, javax.inject.Provider<ActivityCalculator> activeMinutesCalculatorProvider) {
        this.stepSegmentRepositoryProvider = stepSegmentRepositoryProvider;
        this.userCustomActivityRepositoryProvider = userCustomActivityRepositoryProvider;
        this.stepsCalculatorProvider = stepsCalculatorProvider;
        this.activeMinutesCalculatorProvider = activeMinutesCalculatorProvider;
    }

    /**
     * Each call asks every provider for its value at that moment and pairs those values with the
     * given merger. Whether they are shared across calls depends on how the providers are bound.
     */
    public ActivityDayProvider create(SegmentMerger<StepSegment> stepSegmentMerger) {
        return new ActivityDayProvider(stepSegmentMerger, stepSegmentRepositoryProvider.get(), userCustomActivityRepositoryProvider.get(), stepsCalculatorProvider.get(), activeMinutesCalculatorProvider.get());
    }

}
