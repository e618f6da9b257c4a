/*
 * Supplies DailyProgressLoaderBuilder objects as a javax.inject Provider, for loaders whose
 * SegmentMerger is chosen by the caller. It stores five Providers once and passes the same
 * references to every builder it makes. Repositories and calculators are therefore resolved only
 * when a builder's build runs. create and newBuilder are static entry points that construct the
 * factory or a builder directly, without an instance.
 */
package com.fenrolor.cacao.home;

import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;

import steps.ActivityCalculator;
import steps.ExcludedStepCounter;

import javax.inject.Provider;

/**
 * Every get() returns a new DailyProgressLoaderBuilder, and all of them share these same five Provider
 * references.
 */
public final class DailyProgressLoaderBuilderFactory implements Provider<DailyProgressLoaderBuilder> {
    private final Provider<LeafGoalRepository> leafGoalRepository;
    private final Provider<StepSegmentRepository> stepSegmentRepository;
    private final Provider<UserCustomActivityRepository> userCustomActivityRepository;
    private final Provider<ExcludedStepCounter> stepCounter;
    private final Provider<ActivityCalculator> activityCalculator;

    public DailyProgressLoaderBuilderFactory(Provider<LeafGoalRepository> leafGoalRepository, Provider<StepSegmentRepository> stepSegmentRepository, Provider<UserCustomActivityRepository> userCustomActivityRepository, Provider<ExcludedStepCounter> stepCounter, Provider<ActivityCalculator> activityCalculator) {
        this.leafGoalRepository = leafGoalRepository;
        this.stepSegmentRepository = stepSegmentRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.stepCounter = stepCounter;
        this.activityCalculator = activityCalculator;
    }

    /**
     * Equivalent to the constructor; a static way to obtain the factory.
     */
    public static DailyProgressLoaderBuilderFactory create(Provider<LeafGoalRepository> leafGoalRepository, Provider<StepSegmentRepository> stepSegmentRepository, Provider<UserCustomActivityRepository> userCustomActivityRepository, Provider<ExcludedStepCounter> stepCounter, Provider<ActivityCalculator> activityCalculator) {
        return new DailyProgressLoaderBuilderFactory(leafGoalRepository, stepSegmentRepository, userCustomActivityRepository, stepCounter, activityCalculator);
    }

    /**
     * Passes the Providers through unresolved, so creating a builder never calls get() on any of
     * them.
     */
    public static DailyProgressLoaderBuilder newBuilder(Provider<LeafGoalRepository> leafGoalRepository, Provider<StepSegmentRepository> stepSegmentRepository, Provider<UserCustomActivityRepository> userCustomActivityRepository, Provider<ExcludedStepCounter> stepCounter, Provider<ActivityCalculator> activityCalculator) {
        return new DailyProgressLoaderBuilder(leafGoalRepository, stepSegmentRepository, userCustomActivityRepository, stepCounter, activityCalculator);
    }


    @Override
    public DailyProgressLoaderBuilder get() {
        // Returns a new builder on each call. Creating one only assigns five fields, so repeated
        // calls do no dependency work.
        return newBuilder(leafGoalRepository, stepSegmentRepository, userCustomActivityRepository, stepCounter, activityCalculator);
    }
}
