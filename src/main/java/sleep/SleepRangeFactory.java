/*
 * Provides SleepModule's time-window grouper, calling provideTimeRange afresh on every get().
 */
package sleep;

import com.fenrolor.cacao.model.SleepSegment;

import grouping.Grouper;

import javax.inject.Provider;

public final class SleepRangeFactory implements Provider<Grouper<SleepSegment>> {
  private final SleepModule module;

  public SleepRangeFactory(SleepModule module) {
    this.module = module;
  }

  public static SleepRangeFactory create(SleepModule module) {
    return new SleepRangeFactory(module);
  }

  public static Grouper<SleepSegment> provideTimeRange(SleepModule instance) {
    // Throws rather than returning null if the module gives back null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTimeRange());
  }

  @Override
  public Grouper<SleepSegment> get() {
    return provideTimeRange(module);
  }
}
