/*
 * Supplies the sleep pieces that the provider classes hand out: a processor that merges values and
 * sleep segments, a factory making plain start/end SleepSegments, and a time-window grouper.
 */
package sleep;

import com.fenrolor.algorithms.merge.SleepSegmentMerger;
import com.fenrolor.algorithms.merge.ValueMerger;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepProcessorFactory;

import grouping.Grouper;
import grouping.TimeWindowGrouper;

import span.SegmentFactory;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

public class SleepModule {

	public SleepDataSource mergeSegments(SegmentFactory<SleepSegment> segmentFactory, Grouper<SleepSegment> range, SleepProcessorFactory sleepProcessorFactory) {
		// Two ValueMergers and a SleepSegmentMerger are passed positionally to createProcessor.
		// The segment merger uses the given factory and grouper.
		return sleepProcessorFactory.createProcessor(
				new ValueMerger<>(),
				new ValueMerger<>(),
				new SleepSegmentMerger<>(segmentFactory, range)
		);
	}

	public SegmentFactory<SleepSegment> provideSegmentFactory() {
		return new SegmentFactory<SleepSegment>() {
			@Override
			public SleepSegment create(DateTime start, DateTime end) {
				return new SleepSegment(start, end);
			}
		};
	}

	public Grouper<SleepSegment> provideTimeRange() {
		// The first bound is 21:00 and the second is 20:50, both in the device's default zone, so
		// the second falls ten minutes earlier on the clock.
		return new TimeWindowGrouper<>(
				new LocalTime(21, 0),
				new LocalTime(20, 50),
				DateTimeZone.getDefault()
		);
	}

}
