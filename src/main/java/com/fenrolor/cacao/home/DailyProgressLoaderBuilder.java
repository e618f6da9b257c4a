/*
 * Creates DailyProgressLoader instances whose repositories and calculators come from injected
 * Providers and whose SegmentMerger is given by the caller. The constructor only stores the five
 * Providers, and no dependency is obtained until build is called. Each build call asks every
 * Provider again, so whether two loaders share a repository depends on that Provider.
 */
package com.fenrolor.cacao.home;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

import javax.inject.Provider;

/**
 * Holds Provider references for the repositories and calculators. The SegmentMerger is supplied per
 * build call instead.
 */
public final class DailyProgressLoaderBuilder {
    private final Provider<LeafGoalRepository> leafGoalRepository;
    private final Provider<StepSegmentRepository> stepSegmentRepository;
    private final Provider<UserCustomActivityRepository> userCustomActivityRepository;
    private final Provider<ExcludedStepCounter> stepCounter;
    private final Provider<ActivityCalculator> activityCalculator;

    /**
     * Stores the Providers without calling them, so creating a builder resolves nothing.
     */
    public DailyProgressLoaderBuilder(Provider<LeafGoalRepository> leafGoalRepository, Provider<StepSegmentRepository> stepSegmentRepository, Provider<UserCustomActivityRepository> userCustomActivityRepository, Provider<ExcludedStepCounter> stepCounter, Provider<ActivityCalculator> activityCalculator) {
        this.leafGoalRepository = leafGoalRepository;
        this.stepSegmentRepository = stepSegmentRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.stepCounter = stepCounter;
        this.activityCalculator = activityCalculator;
    }

    /**
     * Calls get() on each Provider only here, at build time. The merger goes first to match the
     * DailyProgressLoader constructor.
     */
    public DailyProgressLoader build(SegmentMerger<StepSegment> segmentMerger) {
        // Each argument is resolved in constructor order. A new DailyProgressLoader is returned
        // every time, though all of them share the static day cache.
        return new DailyProgressLoader(
            segmentMerger,
            this.leafGoalRepository.get(),
            this.stepSegmentRepository.get(),
            this.userCustomActivityRepository.get(),
            this.stepCounter.get(),
            this.activityCalculator.get()
        );
    }
}
