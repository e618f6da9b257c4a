/*
 * Holds the construction steps that the three provider classes in this package call: one builds
 * the progress loader, one the sleep summary provider and one the goal manager.
 */
package app.goal.di;

import com.fenrolor.algorithms.merge.SleepSegmentMerger;
import com.fenrolor.algorithms.merge.ValueMerger;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.DailyProgressLoaderBuilder;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import app.daysummary.DailySummaryProvider;
import app.daysummary.DailySummaryProviderFactory;
import grouping.Grouper;
import span.SegmentFactory;

/**
 * Dagger 2 module for goal package dependencies
 *
 */
public class SleepMergeModule {

    /**
     * The builder receives a new ValueMerger on each call.
     */
    public DailyProgressLoader provideMerger(DailyProgressLoaderBuilder mergerFactory) {
        return mergerFactory.build(new ValueMerger<>());
    }

    public DailySummaryProvider provideSegmentMergeJob(
            SegmentFactory<SleepSegment> segments,
            Grouper<SleepSegment> source,
            DailySummaryProviderFactory mergerFactory) {
        // A new ValueMerger and a SleepSegmentMerger over the given factory and grouper go to the
        // factory together.
        return mergerFactory.create(new ValueMerger<>(), new SleepSegmentMerger<>(segments, source));
    }

    /**
     * A new GoalManager is made on every call.
     */
    public GoalManager provideGoalManager(LeafGoalRepository leafGoalRepository, UserRepository userRepository) {
        return new GoalManager(leafGoalRepository, userRepository);
    }

}
