package com.fenrolor.cacao.home;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

import we.a_2;

/**
 * Every get() returns a new DailyProgressLoaderBuilder, and all of them share these same five a_2
 * references.
 */
public final class DailyProgressLoaderBuilderFactory implements a_2<DailyProgressLoaderBuilder> {
    private final a_2<LeafGoalRepository> leafGoalRepository;
    private final a_2<StepSegmentRepository> stepSegmentRepository;
    private final a_2<UserCustomActivityRepository> userCustomActivityRepository;
    private final a_2<ExcludedStepCounter> activityCalculator;
    private final a_2<ActivityCalculator> stepCalculator;

    public DailyProgressLoaderBuilderFactory(a_2<LeafGoalRepository> leafGoalRepository, a_2<StepSegmentRepository> stepSegmentRepository, a_2<UserCustomActivityRepository> userCustomActivityRepository, a_2<ExcludedStepCounter> activityCalculator, a_2<ActivityCalculator> stepCalculator) {
        this.leafGoalRepository = leafGoalRepository;
        this.stepSegmentRepository = stepSegmentRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.activityCalculator = activityCalculator;
        this.stepCalculator = stepCalculator;
    }

    /**
     * Only stores the references; none of them has get() called on it here.
     */
    public static DailyProgressLoaderBuilderFactory create(a_2<LeafGoalRepository> leafGoalRepository, a_2<StepSegmentRepository> stepSegmentRepository, a_2<UserCustomActivityRepository> userCustomActivityRepository, a_2<ExcludedStepCounter> activityCalculator, a_2<ActivityCalculator> stepCalculator) {
        return new DailyProgressLoaderBuilderFactory(leafGoalRepository, stepSegmentRepository, userCustomActivityRepository, activityCalculator, stepCalculator);
    }

    /**
     * Usable without a factory instance. It passes the references on untouched, so they are
     * resolved later, when build runs.
     */
    public static DailyProgressLoaderBuilder newBuilder(a_2<LeafGoalRepository> leafGoalRepository, a_2<StepSegmentRepository> stepSegmentRepository, a_2<UserCustomActivityRepository> userCustomActivityRepository, a_2<ExcludedStepCounter> activityCalculator, a_2<ActivityCalculator> stepCalculator) {
        return new DailyProgressLoaderBuilder(leafGoalRepository, stepSegmentRepository, userCustomActivityRepository, activityCalculator, stepCalculator);
    }


    @Override
    public DailyProgressLoaderBuilder get() {
        // A fresh builder on each call; no builder is kept by this class.
        return newBuilder(leafGoalRepository, stepSegmentRepository, userCustomActivityRepository, activityCalculator, stepCalculator);
    }
}
