/*
 * Turns a device's event stream into sleep stages, gaps and segments. buildStages keeps
 * sleep-related events and marks flat-surface stretches as excluded. Each movement event then
 * starts a stage that runs until the next eligible event of a different class. mergeStages drops
 * implausible stages, sorts them by start and joins those that touch. findGaps derives intervals
 * from worn and status events and keeps those over fifteen minutes. buildSegments unions the
 * merged stages with the gaps and returns them as SleepSegments for one source.
 */
package sleep;

import android.text.TextUtils;

import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.sleep.model.SleepStageModel;
import com.fenrolor.epm.model.FlatSurfaceEvent2;
import com.fenrolor.epm.model.MovementCountEvent2;
import com.fenrolor.epm.model.MovementCountSampleEvent;
import com.fenrolor.epm.model.PreWalkSample;
import com.fenrolor.epm.model.StatusCodeEvent2;
import com.fenrolor.epm.model.StepCountEvent2;
import com.fenrolor.epm.model.SysOffEvent;
import com.fenrolor.epm.model.TimedEvent;
import com.fenrolor.epm.model.TimestampEvent;
import com.fenrolor.epm.model.WornNotWornEvent2;

import filters.SpanFilters;

import span.TimeInterval;
import interval.TimeSpan;

import intervals.IntervalUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import events.EpmEvent;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class SleepStageCalculator {
	
	/**
	 * Gaps must be strictly longer than this, so an interval of exactly 15 minutes is dropped.
	 */
	private static int minSegmentMinutes = 15;

	private boolean isEligibleAfter(long packetTimestamp, EpmEvent e) {
		return isEligibleAt(e, packetTimestamp);
	}

	/**
	 * Events match by class and timestamp, not identity, so two events of one class at the same
	 * instant count as the same event.
	 */
	private static boolean isSameEvent(EpmEvent e, EpmEvent other) {
		return other.getClass().equals(e.getClass()) && other.getTimestamp() == e.getTimestamp();
	}

	private static boolean isDifferentType(EpmEvent e, EpmEvent other) {
		return !other.getClass().equals(e.getClass());
	}

	private static SleepSegment toSegment(String source, String sourceId, TimeInterval interval) {
		return new SleepSegment(interval.getStart(), interval.getEnd(), source, sourceId);
	}

	/**
	 * Movement, timestamp, pre-walk and step events always count. For source IVY, SysOff and timed
	 * events also count; for any other source, flat-surface events count instead.
	 */
	private boolean isSleepEvent(EpmEvent e, String source) {
		return e instanceof MovementCountEvent2 || e instanceof MovementCountSampleEvent || e instanceof TimestampEvent ||
				   e instanceof PreWalkSample || e instanceof StepCountEvent2 || (TextUtils.equals(source, "IVY") ?
				   e instanceof SysOffEvent || e instanceof TimedEvent : e instanceof  FlatSurfaceEvent2);
	}

	private boolean isBoundaryEvent(EpmEvent e) {
		return e instanceof FlatSurfaceEvent2;
	}

	private boolean isStageEvent(EpmEvent e) {
		return e instanceof MovementCountEvent2 || e instanceof MovementCountSampleEvent;
	}

	/**
	 * Event types without a rule here always pass. Step counts and pre-walk steps are compared
	 * with packetTimestamp and kept when at least that value. A FlatSurfaceEvent2 is kept only
	 * when its data flag is true.
	 */
	private boolean isEligibleAt(EpmEvent e, long packetTimestamp) {
		return (!(e instanceof StepCountEvent2) || ((StepCountEvent2) e).getStepCount() >= packetTimestamp) &&
				(!(e instanceof PreWalkSample) || ((PreWalkSample) e).stepsInPreWalk() >= packetTimestamp) &&
				(!(e instanceof FlatSurfaceEvent2) || ((FlatSurfaceEvent2) e).getData());
	}

	/**
	 * Deep stages must be under 180 minutes and, if they start exactly at 20:00, no longer than
	 * 50. Example: deep 20:00–21:00 is 60 minutes and is rejected, while 20:01–21:00 passes. Other
	 * stages only need to be under one day.
	 */
	private boolean isValidStage(SleepStageModel stage) {
		int stageMinutes = Minutes.minutesBetween(stage.getStart(), stage.getEnd()).getMinutes();

		if("deep".equals(stage.getType())) {

			return stageMinutes < 180 && !(stage.getStart().getMinuteOfDay() == 20*60 && stageMinutes > 50);
		} else {
			return stageMinutes < 24*60;
		}
	}

	/**
	 * A MovementCountSampleEvent gives a deep stage and other stage events a light one. Returns
	 * null when the end is not after the event, or when the stage overlaps any excluded interval.
	 */
	private SleepStageModel createStage(EpmEvent event, long stageEnd, String source, String sourceId, List<TimeInterval> excluded) {
		if (stageEnd > event.getTimestamp()) {
			String stageType = event instanceof MovementCountSampleEvent ? "deep" : "light";
			SleepStageModel sleepStageModel = new SleepStageModel(
					new DateTime(event.getTimestamp()),
					new DateTime(stageEnd),
					source, sourceId,
					stageType
			);
			if (!IntervalUtils.overlapsAny(sleepStageModel.getStart(), sleepStageModel.getEnd(), excluded)) {

				return sleepStageModel;
			}
		}
		return null;
	}

	public static SleepStageCalculator create() {
		return new SleepStageCalculator();
	}

	private <S extends TimeSpan> List<S> filterValid(List<S> manualMeasurements) {
		return StreamSupport.stream(manualMeasurements)
				.filter(SpanFilters::hasPositiveLength)
				.filter(SpanFilters::isWellFormed)
				.collect(Collectors.toList());
	}

	private TimeInterval createInterval(DateTime start, DateTime end, boolean gap) {
		// Yields null when the gap flag is set or when the span would be empty or reversed.
		return gap || !start.isBefore(end) ? null : TimeInterval.of(start, end);
	}

	private static boolean isIntervalEvent(EpmEvent epmEvent) {
		return epmEvent instanceof WornNotWornEvent2 || epmEvent instanceof StatusCodeEvent2;
	}

	private static boolean isLongEnough(TimeInterval timeInterval) {
		return timeInterval.getMinutes() > minSegmentMinutes;
	}

	private static int compareByStart(SleepStageModel a, SleepStageModel b) {
		return a.getStart().compareTo(b.getStart());
	}

	private static SleepSegment stageToSegment(SleepStageModel input) {
		return new SleepSegment(
				input.getStart(),
				input.getEnd(),
				input.getSource(),
				input.getSourceId()
		);
	}

	/**
	 * A segment whose start equals the last segment's end replaces that segment with one spanning
	 * both, taking source and sourceId from the new segment. Anything else, overlaps included, is
	 * appended as is. Example: 22:00–23:00 then 23:00–23:30 become 22:00–23:30, while 22:00–23:00
	 * then 22:30–23:30 stay two entries.
	 */
	private static void appendSegment(List segments, SleepSegment segment) {
		TimeSpan lastSegment = segments.isEmpty() ? null : (TimeSpan) segments.get(segments.size() -1);
		if(lastSegment == null || lastSegment.getEnd().equals(segment.getStart())) {
			SleepSegment merged = new SleepSegment(
					lastSegment != null ? lastSegment.getStart() : segment.getStart(),
					segment.getEnd(),
					segment.getSource(),
					segment.getSourceId()
			);
			if(!segments.isEmpty()) {
				segments.remove(segments.size() - 1);
			}
			segments.add(merged);
		} else {
			segments.add(segment);
		}
	}

	private boolean isSleepEventFor(String source, EpmEvent epmEvent) {
		return isSleepEvent(epmEvent, source);
	}

	public List<SleepSegment> buildSegments(List<TimeSpan> stages, List<TimeSpan> gaps, String source, String sourceId) {
		// Stages and gaps are unioned as intervals and labelled with the given source. Segments
		// then pass through hasPositiveLength and isWellFormed.
		return filterValid(
				StreamSupport.stream(
						IntervalUtils.union(IntervalUtils.asIntervals(stages), gaps)
				)
						.map(interval -> toSegment(source, sourceId, interval))
						.collect(Collectors.toList())
		);
	}

	/**
	 * Only worn/not-worn and status-code events are considered. Each event opens an interval up to
	 * the next event, or to the timeframe end after the last one, unless it is a worn event with
	 * wasWorn true. The first event also adds an interval from the timeframe start, but only when
	 * it is such a worn event. Example: worn at 23:00 and status at 01:00 in a 22:00–07:00
	 * timeframe give 22:00–23:00 and 01:00–07:00.
	 */
	public List<TimeSpan> findGaps(List<EpmEvent> epmEventList, DateTime sleepTimeframeStart, DateTime sleepTimeframeEnd) {
		List<EpmEvent> events = StreamSupport.stream(epmEventList).filter(SleepStageCalculator::isIntervalEvent).collect(Collectors.toList());

		List<TimeInterval> intervals = new ArrayList<>();
		for (int i = 0; i < events.size(); i++) {

			EpmEvent event = events.get(i);
			boolean isStatusCodeEvent = event instanceof StatusCodeEvent2;
			boolean isGap = !isStatusCodeEvent && event instanceof WornNotWornEvent2 && ((WornNotWornEvent2) event).isWasWorn();

			if (i == 0) {
				TimeInterval initialInterval = createInterval(sleepTimeframeStart, new DateTime(event.getTimestamp()), !isGap);
				if (initialInterval != null) {
					intervals.add(initialInterval);
				}
			}

			TimeInterval syncGapInterval = createInterval(
					new DateTime(event.getTimestamp()),
					i < events.size() - 1 ? new DateTime(events.get(i + 1).getTimestamp()) : sleepTimeframeEnd,
					isGap
			);

			if (syncGapInterval != null) {
				intervals.add(syncGapInterval);
			}
		}

		List<TimeSpan> gaps = StreamSupport.stream(intervals).filter(SleepStageCalculator::isLongEnough).collect(Collectors.toList());
		return gaps;
	}

	public List<TimeSpan> mergeStages(List<SleepStageModel> stages) {
		List<TimeSpan> mergedStages = new ArrayList<>();

		// Invalid stages are dropped before sorting, so they cannot bridge two valid ones. Sorting
		// by start is needed because appendSegment only compares with the last segment.
		StreamSupport.stream(stages)
				.filter(this::isValidStage)
				.sorted(SleepStageCalculator::compareByStart)
				.map(SleepStageCalculator::stageToSegment)
				.forEach(segment -> appendSegment(mergedStages, segment));

		return filterValid(mergedStages);
	}

	public List<SleepStageModel> buildStages(
			List<EpmEvent> epmEventList,
			String source,
			String sourceId,
			long packetTimestamp,
			DateTime sleepStatsEndTime) {

		List<EpmEvent> sleepEvents = StreamSupport.stream(epmEventList).filter(e -> isSleepEventFor(source, e)).collect(Collectors.toList());

		List<EpmEvent> eligible = StreamSupport.stream(sleepEvents).filter(e -> isEligibleAfter(packetTimestamp, e)).collect(Collectors.toList());

		List<EpmEvent> stageEvents = StreamSupport.stream(eligible).filter(this::isStageEvent).collect(Collectors.toList());

		// Taken from sleepEvents rather than eligible, so flat-surface events with a false flag,
		// which eligibility filters out, are still present to close excluded spans.
		List<EpmEvent> boundaryEvents = StreamSupport.stream(sleepEvents).filter(this::isBoundaryEvent).collect(Collectors.toList());

		List<TimeInterval> excluded = new ArrayList<>();
		// -1 means no exclusion is open. A true flag opens one if none is open; a false flag
		// closes it, adding the span only if it has positive length. Example: true at 01:00, true
		// at 01:10 and false at 02:00 exclude 01:00–02:00. A span still open after the last event
		// is dropped.
		long excludedStart = -1;
		for (int i = 0; i < boundaryEvents.size(); i++) {
			if(((FlatSurfaceEvent2) boundaryEvents.get(i)).getData()) {
				if(excludedStart == -1) {
					excludedStart = boundaryEvents.get(i).getTimestamp();
				}
			}

			else {
				if(excludedStart != -1) {
					if(excludedStart < boundaryEvents.get(i).getTimestamp()) {
						excluded.add(TimeInterval.of(new DateTime(excludedStart), new DateTime(boundaryEvents.get(i).getTimestamp())));
					}

					excludedStart = -1;
				}
			}
		}

		List<SleepStageModel> result = new ArrayList<>();

		for (EpmEvent event : stageEvents) {

			// Stage events starting before the most recently added stage ends are skipped, so
			// consecutive stages do not overlap.
			if(!result.isEmpty() && event.getTimestamp() < result.get(result.size() -1).getEnd().getMillis()) {
				continue;
			}

			// The event is found in eligible by class and timestamp to get its position.
			Optional<EpmEvent> optionalEvent = StreamSupport.stream(eligible).filter(f -> isSameEvent(event, f)).findFirst();

			int index = eligible.indexOf(optionalEvent.get());
			if (optionalEvent.isPresent()) {

				// The stage ends at the next eligible event of a different class, so runs of one
				// class fold into one stage. Example: deep samples at 01:00 and 01:05 and a
				// MovementCountEvent2 at 01:30 give deep 01:00–01:30. The 01:05 sample is then
				// skipped, and the 01:30 event starts a light stage.
				Optional<EpmEvent> optional = StreamSupport.stream(eligible).skip(index + 1).filter(e -> isDifferentType(event, e)).findFirst();

				if (optional.isPresent()) {
					SleepStageModel stage = createStage(event, optional.get().getTimestamp(), source, sourceId, excluded);
					if(stage != null) result.add(stage);

				} else if(sleepStatsEndTime != null) {
					// With no later event of another class, the stage runs to sleepStatsEndTime;
					// when that is null, no stage is made.
					SleepStageModel stage = createStage(event, sleepStatsEndTime.getMillis(), source, sourceId, excluded);
					if(stage != null) result.add(stage);
				}
			}
		}

		return result;
	}
}
