/*
 * Provides the SleepModule's SegmentFactory for SleepSegment, asking the module afresh on each
 * get().
 */
package sleep;

import com.fenrolor.cacao.model.SleepSegment;

import javax.inject.Provider;

import span.SegmentFactory;

public final class SegmentFactoryProvider implements Provider<SegmentFactory<SleepSegment>> {
  private final SleepModule module;

  public SegmentFactoryProvider(SleepModule module) {
    this.module = module;
  }

  public static SegmentFactoryProvider create(SleepModule module) {
    return new SegmentFactoryProvider(module);
  }

  public static SegmentFactory<SleepSegment> provideSegmentFactory(SleepModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null factory.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSegmentFactory());
  }

  @Override
  public SegmentFactory<SleepSegment> get() {
    return provideSegmentFactory(module);
  }
}
