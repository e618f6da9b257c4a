/*
 * Builds the bars of a time chart, each with a height value, a color resource and a start/end
 * span. fromSamples scales day windows against the longest one and colors them by their sleep
 * minute code, while fromSegments turns sleep quality segments into full-height bars colored by
 * segment type.
 */
package com.fenrolor.cacao.ui;

import androidx.annotation.ColorRes;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.sleep.model.SleepQualitySegment;
import com.fenrolor.cacao.util.MathUtils;
import com.google.auto.value.AutoValue;

import app.daysummary.DayWindow;

import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;

@AutoValue
public abstract class TimeBar {

    /**
     * Bar height: fromSegments always uses 100, and fromSamples uses the possibly scaled duration,
     * or 0 for code 3.
     */
    public abstract float value();

    @ColorRes
    public abstract int colorResId();

    public abstract DateTime start();

    public abstract DateTime end();

    public static TimeBar create(float value, @ColorRes int colorResId, DateTime start, DateTime end) {
        return new AutoValue_TimeBar(value, colorResId, start, end);
    }

    /**
     * Bar values are the sample durationMinutes. If the maximum durationMinutes of all samples
     * is above 100 minutes, the bar values are interpolated to a 0 to 100 range.
     */
    public static List<TimeBar> fromSamples(List<DayWindow> samples) {
        // Needs a non-empty list, since Collections.max throws NoSuchElementException on an empty
        // one.
        DayWindow maxSample = Collections.max(samples, (a, b) -> compareSamples(a, b));
        int maxDuration = maxSample.durationMinutes();
        return StreamSupport.stream(samples).map(sample -> toBar(maxDuration, sample)).collect(Collectors.toList());
    }

    public static List<TimeBar> fromSegments(List<SleepQualitySegment> segments) {
        return StreamSupport.stream(segments).map(segment -> toSegmentBar(segment)).collect(Collectors.toList());
    }

    private static int compareSamples(DayWindow x, DayWindow y) {
        int xValue = x.durationMinutes();
        int yValue = y.durationMinutes();
        // Compares with explicit branches instead of subtracting, so the sign is right for any
        // pair of ints.
        return (xValue == yValue) ? 0 : (xValue < yValue) ? -1 : 1;
    }

    private static TimeBar toBar(int max, DayWindow sample) {

        float value = sample.durationMinutes();
        // Durations are kept as they are when the longest is 100 or less: with a longest of 80, a
        // 40 minute window gets value 40.
        if (max > 100) {
            value = (float) MathUtils.interpolate(value, 0, max, 0, 100);
        }
        // Code 1 and any unlisted code share the activity color, and code 3 forces height 0
        // whatever the duration.
        switch (sample.getSleepMinutes()) {
            case 1:
                return TimeBar.create(value, R.color.calendar_activity,
                        sample.getStart(), sample.end());
            case 2:
                return TimeBar.create(value, R.color.sleep_bar_light,
                        sample.getStart(), sample.end());
            case 3:
                return TimeBar.create(0, R.color.sleep_bar_awake,
                        sample.getStart(), sample.end());
            default:
                return TimeBar.create(value, R.color.calendar_activity,
                        sample.getStart(), sample.end());
        }
    }

    private static TimeBar toSegmentBar(SleepQualitySegment segment) {

        // Every segment bar has full height 100 and only its color depends on the type, with type
        // 3 and any unlisted type sharing the activity color.
        switch (segment.type()) {
            case 1:
                return TimeBar.create(100, R.color.sleep_bar_deep,
                        segment.start(), segment.end());
            case 2:
                return TimeBar.create(100, R.color.sleep_bar_awake,
                        segment.start(), segment.end());
            case 3:
                return TimeBar.create(100, R.color.calendar_activity,
                        segment.start(), segment.end());
            default:
                return TimeBar.create(100, R.color.calendar_activity,
                        segment.start(), segment.end());
        }
    }
}
