/*
 * Provides the sleep data source built by SleepModule.mergeSegments. On each get() it draws a
 * segment factory, a grouper and a processor factory from their providers and asks the module for
 * a new source. Nothing is cached, so the source reflects whatever those providers return at that
 * moment.
 */
package sleep;

import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepProcessorFactory;

import grouping.Grouper;

import javax.inject.Provider;

import span.SegmentFactory;

public final class SleepMergerFactory implements Provider<SleepDataSource> {
  private final SleepModule module;

  private final Provider<SegmentFactory<SleepSegment>> segmentFactoryProvider;

  /**
   * Supplies the Grouper that mergeSegments receives as its range argument.
   */
  private final Provider<Grouper<SleepSegment>> rangeProvider;

  private final Provider<SleepProcessorFactory> mergerProvider;

  public SleepMergerFactory(SleepModule module,
      Provider<SegmentFactory<SleepSegment>> segmentFactoryProvider,
      Provider<Grouper<SleepSegment>> rangeProvider,
      Provider<SleepProcessorFactory> mergerProvider) {
    this.module = module;
    this.segmentFactoryProvider = segmentFactoryProvider;
    this.rangeProvider = rangeProvider;
    this.mergerProvider = mergerProvider;
  }

  public static SleepMergerFactory create(SleepModule module,
      Provider<SegmentFactory<SleepSegment>> segmentFactoryProvider,
      Provider<Grouper<SleepSegment>> rangeProvider,
      Provider<SleepProcessorFactory> mergerProvider) {
    return new SleepMergerFactory(module, segmentFactoryProvider, rangeProvider, mergerProvider);
  }

  public static SleepDataSource provideMerger(SleepModule instance,
      SegmentFactory<SleepSegment> segmentFactory, Grouper<SleepSegment> range,
      SleepProcessorFactory sleepProcessorFactory) {
    // If the module returns a null source, checkNotNullFromProvides throws instead of passing null
    // on.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.mergeSegments(segmentFactory, range, sleepProcessorFactory));
  }

  @Override
  public SleepDataSource get() {
    return provideMerger(module, segmentFactoryProvider.get(), rangeProvider.get(), mergerProvider.get());
  }
}
