/*
 * Turns a signal name into a series of numbers between two dates, using a shared registry of
 * processors. getInstance builds the registry on its first call, and computeSignals depends on it:
 * signalProcessors is static but only filled by the constructor, so getInstance must run before
 * computeSignals. computeSignals checks the name against two patterns. Names without a window go
 * to a time-only processor. Windowed names are split into a base name, a window size and a side,
 * and the size and side become the two extents handed to the matching processor.
 */
package com.fenrolor.algorithms.sleep;

import com.fenrolor.signal.source.SleepEventSource;
import com.fenrolor.signal.source.WalkingEventSource;
import com.fenrolor.signal.model.SignalSample;
import com.fenrolor.signal.processor.EventSignalProcessor;
import com.fenrolor.signal.processor.SignalProcessor;
import com.fenrolor.signal.processor.StaticSignalProcessor;
import com.fenrolor.algorithms.aggregate.AverageAlgorithm;
import com.fenrolor.algorithms.aggregate.CountAlgorithm;
import com.fenrolor.algorithms.aggregate.StdDevAlgorithm;
import com.fenrolor.algorithms.aggregate.SumAlgorithm;
import com.fenrolor.algorithms.sleep.exceptions.SleepSignalProcessingException;
import com.fenrolor.algorithms.time.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class SleepSignalsProcessorAdapter {
    private static SleepSignalsProcessorAdapter instance;

    /**
     * Keyed by the toString values of the name enums below, so group 1 of a windowed name must
     * equal one of these strings to be found.
     */
    private static Map<String, SignalProcessor<?>> signalProcessors;

    /**
     * Group 1 is the base name, group 2 the window size in minutes and group 3 the side; e.g.
     * "sleep_movement_avg_30min_left" gives "sleep_movement_avg", "30" and "left".
     */
    private static Pattern windowedSignalPattern = Pattern.compile(String.format("^(\\w+(?:_\\w+)*)_(\\d+)min_(%s|%s)$", ProcessingOrientation.LEFT, ProcessingOrientation.RIGHT));

    /**
     * Exact, anchored match on one of the two time-only names, so group 1 is the whole name.
     */
    private static Pattern nonEventSignalPattern = Pattern.compile(String.format("^(%s|%s)$", NonEventBasedSignalNames.MINUTE_IN_DAY, NonEventBasedSignalNames.WEEKDAY));


    private SleepSignalsProcessorAdapter() {
        // Replaces the static map, so every constructed instance resets the registry shared by all
        // callers.
        signalProcessors = new HashMap<>();

        // These two derive their value from each timestamp alone and need no events, time zone or
        // window.
        signalProcessors.put(NonEventBasedSignalNames.MINUTE_IN_DAY.toString(), new StaticSignalProcessor(time -> minuteInDay(time)));
        signalProcessors.put(NonEventBasedSignalNames.WEEKDAY.toString(), new StaticSignalProcessor(time -> time.getDayOfWeek()));

        // Each event-based entry pairs an event source (sleep or walking) with an aggregate
        // (count, average, standard deviation or sum); the key names the pair.
        signalProcessors.put(EventBasedSignalNames.SLEEP_EVENTS_CNT.toString(), new EventSignalProcessor<>(new SleepEventSource(), new CountAlgorithm<>()));
        signalProcessors.put(EventBasedSignalNames.SLEEP_MOVEMENT_AVG.toString(), new EventSignalProcessor<>(new SleepEventSource(), new AverageAlgorithm()));
        signalProcessors.put(EventBasedSignalNames.SLEEP_MOVEMENT_STDDEV.toString(), new EventSignalProcessor<>(new SleepEventSource(), new StdDevAlgorithm()));
        signalProcessors.put(EventBasedSignalNames.SLEEP_MOVEMENT_SUM.toString(), new EventSignalProcessor<>(new SleepEventSource(), new SumAlgorithm()));
        signalProcessors.put(EventBasedSignalNames.WALKING_EVENTS_CNT.toString(), new EventSignalProcessor<>(new WalkingEventSource(), new CountAlgorithm<>()));
        signalProcessors.put(EventBasedSignalNames.WALKING_STEP_AVG.toString(), new EventSignalProcessor<>(new WalkingEventSource(), new AverageAlgorithm()));
        signalProcessors.put(EventBasedSignalNames.WALKING_STEP_STDDEV.toString(), new EventSignalProcessor<>(new WalkingEventSource(), new StdDevAlgorithm()));
        signalProcessors.put(EventBasedSignalNames.WALKING_STEP_SUM.toString(), new EventSignalProcessor<>(new WalkingEventSource(), new SumAlgorithm()));
    }

    /**
     * Minutes elapsed since the start of the given time's day.
     */
    private static Integer minuteInDay(DateTime time) {
        // Counts whole minutes from the start of day that TimeUtils gives up to the time; e.g.
        // 01:30 on a day with no clock change gives 90.
        return new Duration(TimeUtils.startOfDay(time), time).toStandardMinutes().getMinutes();
    }

    /**
     * Lazily creates the single instance on first use; later calls return the same object and
     * registry.
     */
    public static SleepSignalsProcessorAdapter getInstance() {
        if (instance == null) {
            instance = new SleepSignalsProcessorAdapter();
        }
        return instance;
    }

    /**
     * Computes the requested signal.
     * Signal names are either non-event based ("minute_in_day", "weekday") or windowed.
     * Windowed names have the format {@code <signalName>_<windowSize>min_<windowType>},
     * where the only allowed (case sensitive) window types are "left" and "right".
     *
     * @throws SleepSignalProcessingException if no signal processor handles the requested
     *                                        signal or the window type is not recognized
     */
    @SuppressWarnings("unchecked")
    public <T extends Number> List<T> computeSignals(String signalName, List<SignalSample> eventList, DateTimeZone tz, DateTime startDate, DateTime endDate) throws SleepSignalProcessingException {
        // Both matchers are run, but the windowed form is tried first; no name can match both,
        // because time-only names are exact and have no "min_" suffix.
        Matcher windowedSignalMatcher = windowedSignalPattern.matcher(signalName);
        Matcher nonEventSignalMatcher = nonEventSignalPattern.matcher(signalName);
        boolean windowedSignalMatches = windowedSignalMatcher.matches();
        boolean nonEventSignalMatches = nonEventSignalMatcher.matches();

        if (windowedSignalMatches) {
            // A well-formed windowed name whose base is not registered, e.g.
            // "heart_rate_5min_left", fails here rather than in the pattern.
            SignalProcessor<?> processor = signalProcessors.get(windowedSignalMatcher.group(1));

            if (processor == null) {
                throw new SleepSignalProcessingException("Processor not found for: " + signalName);
            }

            // Group 2 is digits only, but a value too large for an int makes Integer.parseInt
            // throw NumberFormatException instead of SleepSignalProcessingException.
            String windowSizeStr = windowedSignalMatcher.group(2);
            String orientationStr = windowedSignalMatcher.group(3);

            // The window size minus one goes into the fifth argument for "left" and into the sixth
            // for "right", with 0 in the other; e.g. "30min_left" passes 29 and 0, and "0min"
            // passes -1.
            if (ProcessingOrientation.LEFT.toString().equals(orientationStr)) {
                return (List<T>) processor.process(eventList, tz, startDate, endDate, Integer.parseInt(windowSizeStr) - 1, 0);
            } else if (ProcessingOrientation.RIGHT.toString().equals(orientationStr)) {
                return (List<T>) processor.process(eventList, tz, startDate, endDate, 0, Integer.parseInt(windowSizeStr) - 1);
            } else {
                throw new SleepSignalProcessingException("Orientation not recognized: " + orientationStr);
            }
        } else if (nonEventSignalMatches)
            return (List<T>) signalProcessors.get(nonEventSignalMatcher.group(1)).process(null, null, startDate, endDate, null, null);
        else
            throw new SleepSignalProcessingException("Processor not found for: " + signalName);
    }

    /**
     * These strings are built into windowedSignalPattern, so changing them changes which names are
     * accepted.
     */
    private enum ProcessingOrientation {
        LEFT {
            @Override
            public String toString() {
                return "left";
            }
        },
        RIGHT {
            @Override
            public String toString() {
                return "right";
            }
        }
    }

    /**
     * Base names of the windowed signals; they are used only as registry keys.
     */
    private enum EventBasedSignalNames {
        SLEEP_EVENTS_CNT {
            @Override
            public String toString() {
                return "sleep_events_cnt";
            }
        },
        SLEEP_MOVEMENT_AVG {
            @Override
            public String toString() {
                return "sleep_movement_avg";
            }
        },
        SLEEP_MOVEMENT_STDDEV {
            @Override
            public String toString() {
                return "sleep_movement_stddev";
            }
        },
        SLEEP_MOVEMENT_SUM {
            @Override
            public String toString() {
                return "sleep_movement_sum";
            }
        },
        WALKING_EVENTS_CNT {
            @Override
            public String toString() {
                return "walking_events_cnt";
            }
        },
        WALKING_STEP_AVG {
            @Override
            public String toString() {
                return "walking_step_avg";
            }
        },
        WALKING_STEP_STDDEV {
            @Override
            public String toString() {
                return "walking_step_stddev";
            }
        },
        WALKING_STEP_SUM {
            @Override
            public String toString() {
                return "walking_step_sum";
            }
        }
    }

    /**
     * Built into nonEventSignalPattern and used as keys for the two time-only processors.
     */
    private enum NonEventBasedSignalNames {
        MINUTE_IN_DAY {
            @Override
            public String toString() {
                return "minute_in_day";
            }
        },
        WEEKDAY {
            @Override
            public String toString() {
                return "weekday";
            }
        }
    }
}
