/*
 * Provider that gets a DailySummaryProvider from SleepMergeModule. On each get() it pulls a
 * segment factory, a grouper and a DailySummaryProviderFactory from three providers and passes
 * them to the module, which joins them into the sleep segment merge.
 */
package app.goal.di;

import com.fenrolor.cacao.model.SleepSegment;

import app.daysummary.DailySummaryProvider;
import app.daysummary.DailySummaryProviderFactory;
import dagger.internal.Preconditions;
import grouping.Grouper;
import span.SegmentFactory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SegmentMergeJobFactory implements javax.inject.Provider<DailySummaryProvider> {
    private final SleepMergeModule module;

    // Supplies the SegmentFactory passed on as segments.
    private final javax.inject.Provider<SegmentFactory<SleepSegment>> segmentsProvider;

    // Supplies the Grouper passed on as source.
    private final javax.inject.Provider<Grouper<SleepSegment>> sourceProvider;

    // Supplies the DailySummaryProviderFactory passed on as mergerFactory.
    private final javax.inject.Provider<DailySummaryProviderFactory> mergerProvider;

    public SegmentMergeJobFactory(SleepMergeModule module,
                                  javax.inject.Provider<SegmentFactory<SleepSegment>> segmentsProvider,
                                  javax.inject.Provider<Grouper<SleepSegment>> sourceProvider,
                                  javax.inject.Provider<DailySummaryProviderFactory> mergerProvider) {
        this.module = module;
        this.segmentsProvider = segmentsProvider;
        this.sourceProvider = sourceProvider;
        this.mergerProvider = mergerProvider;
    }

    public static SegmentMergeJobFactory create(SleepMergeModule module,
                                                javax.inject.Provider<SegmentFactory<SleepSegment>> segmentsProvider,
                                                javax.inject.Provider<Grouper<SleepSegment>> sourceProvider,
                                                javax.inject.Provider<DailySummaryProviderFactory> mergerProvider) {
        return new SegmentMergeJobFactory(module, segmentsProvider, sourceProvider, mergerProvider);
    }

    // Throws if the module returns null.
    public static DailySummaryProvider provideSegmentMergeJob(SleepMergeModule module,
                                                              SegmentFactory<SleepSegment> segments,
                                                              Grouper<SleepSegment> source,
                                                              DailySummaryProviderFactory mergerFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideSegmentMergeJob(segments, source, mergerFactory));
    }

    @Override
    public DailySummaryProvider get() {
        // All three providers are called on every get(), in the order segments, grouper, factory.
        return provideSegmentMergeJob(module, segmentsProvider.get(), sourceProvider.get(), mergerProvider.get());
    }
}
