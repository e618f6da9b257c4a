package app.goal.di;

import com.fenrolor.cacao.model.SleepSegment;

import app.daysummary.DailySummaryProvider;
import app.daysummary.DailySummaryProviderFactory;
import dagger.internal.Preconditions;
import grouping.Grouper;
import splitting.SegmentSplitter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SegmentMergeJobFactory implements we.a_2<DailySummaryProvider> {
    private final SleepMergeModule module;

    private final we.a_2<SegmentSplitter<SleepSegment>> segmentsProvider;

    private final we.a_2<Grouper<SleepSegment>> sourceProvider;

    private final we.a_2<DailySummaryProviderFactory> mergerProvider;

    public SegmentMergeJobFactory(SleepMergeModule module,
                                  we.a_2<SegmentSplitter<SleepSegment>> segmentsProvider,
                                  we.a_2<Grouper<SleepSegment>> sourceProvider,
                                  we.a_2<DailySummaryProviderFactory> mergerProvider) {
        this.module = module;
        this.segmentsProvider = segmentsProvider;
        this.sourceProvider = sourceProvider;
        this.mergerProvider = mergerProvider;
    }

    public static SegmentMergeJobFactory create(SleepMergeModule module,
                                                we.a_2<SegmentSplitter<SleepSegment>> segmentsProvider,
                                                we.a_2<Grouper<SleepSegment>> sourceProvider,
                                                we.a_2<DailySummaryProviderFactory> mergerProvider) {
        return new SegmentMergeJobFactory(module, segmentsProvider, sourceProvider, mergerProvider);
    }

    // Static form for callers that already hold resolved dependencies; the module builds a new
    // ValueMerger and SleepSegmentMerger each time it runs.
    public static DailySummaryProvider provideSegmentMergeJob(SleepMergeModule module,
                                                              SegmentSplitter<SleepSegment> segments,
                                                              Grouper<SleepSegment> source,
                                                              DailySummaryProviderFactory mergerFactory) {
        return Preconditions.d(module.provideSegmentMergeJob(segments, source, mergerFactory));
    }

    @Override
    public DailySummaryProvider get() {
        // Java evaluates arguments left to right, so the providers are asked in splitter, grouper,
        // summary factory order on every call.
        return provideSegmentMergeJob(module, segmentsProvider.get(), sourceProvider.get(), mergerProvider.get());
    }
}
