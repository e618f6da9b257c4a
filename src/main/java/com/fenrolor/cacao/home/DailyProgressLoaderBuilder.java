package com.fenrolor.cacao.home;

import com.fenrolor.algorithms.merge.SegmentMerger;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

import we.a_2;

/**
 * Holds a_2 references for the repositories and calculators. The SegmentMerger is supplied per
 * build call instead.
 */
public final class DailyProgressLoaderBuilder {
    private final a_2<LeafGoalRepository> leafGoalRepository;
    private final a_2<StepSegmentRepository> stepSegmentRepository;
    private final a_2<UserCustomActivityRepository> userCustomActivityRepository;
    private final a_2<ExcludedStepCounter> activityCalculator;
    private final a_2<ActivityCalculator> stepCalculator;

    public DailyProgressLoaderBuilder(a_2<LeafGoalRepository> leafGoalRepository, a_2<StepSegmentRepository> stepSegmentRepository, a_2<UserCustomActivityRepository> userCustomActivityRepository, a_2<ExcludedStepCounter> activityCalculator, a_2<ActivityCalculator> stepCalculator) {
        this.leafGoalRepository = leafGoalRepository;
        this.stepSegmentRepository = stepSegmentRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.activityCalculator = activityCalculator;
        this.stepCalculator = stepCalculator;
    }

    /**
     * Calls get() on each a_2 only here, at build time. The merger goes first to match the
     * DailyProgressLoader constructor.
     */
    public DailyProgressLoader build(SegmentMerger<StepSegment> segmentMerger) {
        return new DailyProgressLoader(
            segmentMerger,
            this.leafGoalRepository.get(),
            this.stepSegmentRepository.get(),
            this.userCustomActivityRepository.get(),
            this.activityCalculator.get(),
            this.stepCalculator.get()
        );
    }
}
