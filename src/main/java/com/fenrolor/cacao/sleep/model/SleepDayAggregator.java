/*
 * Turns raw sleep, stage, activity, correction, leaf-position, nap, goal and message data for
 * several days into a SleepSession for one selected day. Callers fill it through the add methods,
 * which key each item in a TreeMap by its start or end time, and then call buildDaySummary once
 * per day. That method picks the night's sleep spans (user corrections win over detected sleep),
 * splits each span into typed quality segments from sleep stages or, without stages, from activity
 * gaps, then sums durations, adds gap segments, computes the score against the goal in force and
 * attaches timeline cards. Missing data falls back to a default summary spanning the previous
 * evening to the morning.
 */
package com.fenrolor.cacao.sleep.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import interval.TimeSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import org.joda.time.DateTime;

/**
 * Not thread-safe: buildDaySummary reads and appends to the instance's collections, so one
 * instance should be used by one thread at a time.
 */
public class SleepDayAggregator {

  private List<UserTimelineMessage> timelineMessages;
  private final Comparator<DateTime> comparator = DateTime::compareTo;
  /**
   * Stages, activity and naps are keyed by start time, while sleep segments, corrections and leaf
   * positions are keyed by end time; two items with the same key keep only the last one added.
   */
  private TreeMap<DateTime, SleepStageModel> sleepStages;
  private TreeMap<DateTime, TimeSpan> activitySegments;
  private TreeMap<DateTime, SleepSegment> sleepSegments;
  private TreeMap<DateTime, UserSegment> sleepUserSegments;
  private TreeMap<DateTime, UserSegment> leafPositions;
  private TreeMap<DateTime, UserSegment> naps;
  private TreeMap<DateTime, LeafGoal> leafGoals;

  @Nullable
  private CardGenerator cardGenerator;


  public SleepDayAggregator(@Nullable CardGenerator cardGenerator) {
    this.cardGenerator = cardGenerator;
    timelineMessages = new ArrayList<>();
    sleepStages = new TreeMap<>(comparator);
    activitySegments = new TreeMap<>(comparator);
    sleepSegments = new TreeMap<>(comparator);
    sleepUserSegments = new TreeMap<>(comparator);
    leafPositions = new TreeMap<>(comparator);
    naps = new TreeMap<>(comparator);
    leafGoals = new TreeMap<>(comparator);
  }

  /**
   * Needs a non-empty stage list, since it reads the first and last elements unguarded. Stages
   * named "deep" become type 1, others and any gaps become type 2. Example: sleep 23:00-07:00 with
   * stages 23:30-01:00 deep, 01:00-05:00, 05:30-06:30 yields gap 23:00-23:30, deep, 01:00-05:00,
   * gap 05:00-05:30, 05:30-06:30, gap 06:30-07:00.
   */
  private void addStageSegments(List<SleepQualitySegment> segments,
                                DateTime sleepStart,
                                DateTime sleepEnd,
                                List<SleepStageModel> sleepStages) {
    SleepStageModel firstStage = sleepStages.get(0);
    SleepStageModel lastStage = sleepStages.get(sleepStages.size() - 1);

    //edge case, single time period
    if (sleepStages.size() == 1) {
      segments.add(createStageSegment(firstStage.getType(), sleepStart, sleepEnd));
      return;
    }

    //adding a gap segment between sleep start and first sleep stage if needed
    if (sleepStart.isBefore(firstStage.getStart())) {
      segments.add(createGapSegment(2, sleepStart, firstStage.getStart()));
      segments.add(createStageSegment(firstStage.getType(), firstStage.getStart(), firstStage.getEnd()));
    } else {
      segments.add(createStageSegment(firstStage.getType(), sleepStart, firstStage.getEnd()));
    }

    // The first stage was already added above and the last is added after the loop, so this loop
    // adds only the middle stages plus the gap after each stage whose end is before the next
    // stage's start.
    for (int i = 0; i < sleepStages.size() - 1; i++) {
      SleepStageModel currentStage = sleepStages.get(i);
      SleepStageModel nextStage = sleepStages.get(i + 1);

      if (i != 0) {
        segments.add(createStageSegment(currentStage.getType(), currentStage.getStart(), currentStage.getEnd()));
      }

      if (!currentStage.getEnd().isBefore(nextStage.getStart())) continue;

      segments.add(createGapSegment(2, currentStage.getEnd(), nextStage.getStart()));
    }

    // The final stage is either followed by a gap up to sleepEnd or clipped so it ends exactly at
    // sleepEnd.
    if (lastStage.getEnd().isBefore(sleepEnd)) {
      segments.add(createStageSegment(lastStage.getType(), lastStage.getStart(), lastStage.getEnd()));
      segments.add(createGapSegment(2, lastStage.getEnd(), sleepEnd));
    } else {
      segments.add(createStageSegment(lastStage.getType(), lastStage.getStart(), sleepEnd));
    }
  }

  public static DateTime morningBoundary(DateTime dayStart) {
    return dayStart.withTime(10, 0, 0, 0);
  }

  public static DateTime previousEveningBoundary(DateTime dayStart) {
    return dayStart.minusDays(1).withTime(21, 0, 0, 0);
  }

  /**
   * Used whenever there is nothing to summarise; it spans 21:00 the previous evening to 10:00 and
   * stores the goal's sleep minutes through setRemSleepTime.
   */
  private SleepSession createDefaultSummary(DateTime selectedDay) {
    SleepSession sleepSession = new SleepSession();
    sleepSession.setStart(previousEveningBoundary(selectedDay));
    sleepSession.setEnd(morningBoundary(selectedDay));
    sleepSession.setRemSleepTime(goalFor(selectedDay).getSleepMinutes());

    return sleepSession;
  }

  /**
   * Returns the goal with the latest key not after the selected day. Example: goals keyed at day 1
   * and day 10 give the day 1 goal for day 5 and the day 10 goal for day 12; if every goal is
   * later, or none exist, the default goal is used.
   */
  private LeafGoal goalFor(DateTime selectedDay) {
    LeafGoal defaultGoal = LeafGoal.createDefault();

    if (leafGoals.isEmpty() ||
      leafGoals.firstKey().getMillis() > selectedDay.getMillis()) {
      return defaultGoal;
    }

    SortedMap<DateTime, LeafGoal> subMap = leafGoals.subMap(leafGoals.firstKey(), true, selectedDay, true);
    return leafGoals.get(subMap.lastKey());
  }

  public static DateTime nextMidnight(DateTime dayStart) {
    return dayStart.plusDays(1).withTime(0, 0, 0, 0);
  }

  /**
   * Despite the name, buildDaySummary uses this 20:50 time as the end of the selected day's
   * window, which starts at 21:00 the evening before.
   */
  public static DateTime sleepWindowStart(DateTime dayStart) {
    return dayStart.withTime(20, 50, 0, 0);
  }

  public static DateTime startOfDay(DateTime dayStart) {return dayStart.withTime(0, 0, 0, 0); }

  public static DateTime truncateToDay(DateTime date) {
    return date.withTime(0, 0, 0, 0);
  }

  /**
   * Edited sessions get no modifier. Otherwise more than 5 minutes of deep time picks sleep_burst;
   * else the awake share of total sleep decides: 60 awake of 240 minutes is 25% and picks
   * sleep_short, 30% to under 50% picks sleep_speed_bump, and 50% or more picks sleep_fitful. With
   * zero total sleep the percentage is NaN or infinite, so both comparisons fail and sleep_fitful
   * is chosen.
   */
  public static String sleepSummary(Context context, SleepSession summary) {
    String qualityModifier = "";
    if (!summary.isEdited()) {
      if (TimeUnit.MILLISECONDS.toMinutes(summary.getDeepSleepTime()) > 5) {
        qualityModifier = context.getString(R.string.sleep_burst);
      } else {
        float awake = summary.getAwakeTime();
        float asleep = summary.getTotalSleep();

        float awakePercent = awake / asleep * 100;
        if (awakePercent <= 30) {
          qualityModifier = context.getString(R.string.sleep_short);
        } else if (awakePercent < 50) {
          qualityModifier = context.getString(R.string.sleep_speed_bump);
        } else {
          qualityModifier = context.getString(R.string.sleep_fitful);
        }
      }
    }


    String summaryBase = context.getString(R.string.sleep_duration);

    if (qualityModifier.isEmpty()) {
      return summaryBase;
    }
    // The base string is lowercased in the device default locale so it reads naturally after the
    // modifier.
    return String.format("%s %s", qualityModifier, summaryBase.toLowerCase(Locale.getDefault()));
  }


  private static int compareByEnd(SleepQualitySegment s1, SleepQualitySegment s2) {
    return s1.end().compareTo(s2.end());
  }

  private static int compareByStart(SleepQualitySegment s1, SleepQualitySegment s2) {
    return s1.start().compareTo(s2.start());
  }

  /**
   * Both bounds are inclusive and only the message's to-timestamp is tested.
   */
  private static boolean isInWindow(DateTime start, DateTime end, UserTimelineMessage message) {
    DateTime date = new DateTime(message.getToTimestamp());
    return (date.isAfter(start) || date.equals(start)) && (date.isBefore(end) || date.equals(end));
  }

  /**
   * No position data counts as worn; otherwise it is worn when at least one segment's value
   * differs from DIDNT_WEAR's name.
   */
  private boolean hasWornData(TreeMap<DateTime, UserSegment> leafPositions) {
    if (leafPositions.isEmpty()) {
      return true;
    }
    for (UserSegment segment : leafPositions.values()) {
      if (!segment.getValue().equals(LeafPosition.DIDNT_WEAR.name())) {
        return true;
      }
    }
    return false;
  }

  private void addSegment(List<SleepQualitySegment> sleepSegments, SleepQualitySegment segment) {
    sleepSegments.add(segment);
  }

  private void putNap(UserSegment segment) {
    naps.put(segment.getStart(), segment);
  }

  private SleepQualitySegment createGapSegment(int awake, DateTime start, DateTime end) {
    SleepQualitySegment.SegmentBuilder segmentBuilder = SleepQualitySegment.builder();
    segmentBuilder.setType(awake);
    segmentBuilder.setStart(start);
    segmentBuilder.setEnd(end);
    return segmentBuilder.build();
  }

  private SleepQualitySegment createStageSegment(String stage, DateTime stageStart, DateTime stageEnd) {
    SleepQualitySegment.SegmentBuilder segmentBuilder = SleepQualitySegment.builder();
    segmentBuilder.setType(stage.equalsIgnoreCase("deep") ? 1 : 2);
    segmentBuilder.setStart(stageStart);
    segmentBuilder.setEnd(stageEnd);
    return segmentBuilder.build();
  }

  /**
   * Walks the segments in list order, adding each duration to the first accumulator for type 1 or
   * the second for type 2, and returns (type 2 total, type 1 total). A next segment lying inside
   * the current one is skipped, a next segment with the same start makes the current one count
   * nothing, and a partial overlap cuts the current duration at the next start. Each gap before
   * the next start is written into sleepSegments as a type 3 segment.
   */
  private Pair<Long, Long> accumulateDurations(List<SleepQualitySegment> sleepSegments, List<SleepQualitySegment> sorted) {
    long light = 0;
    long awake = 0;
    for (int i = 0; i < sorted.size(); i++) {
      SleepQualitySegment segment = sorted.get(i);

      long duration = segment.end().getMillis() - segment.start().getMillis();
      if (i < sorted.size() - 1) {
        SleepQualitySegment next = sorted.get(i + 1);

        if (segment.start().equals(next.end()) && segment.end().getMillis() >= next.end().getMillis()) {
          i++;
        } else if (segment.start().equals(next.start())) {
          continue;
        } else if (next.start().getMillis() <= segment.end().getMillis() && next.end().getMillis() <= segment.end().getMillis()) {
          i++;
        } else if (next.start().getMillis() <= segment.end().getMillis()) {
          duration = next.start().getMillis() - segment.start().getMillis();
        }
      }

      switch (segment.type()) {
        case 1:
          light += duration;
          break;
        case 2:
          awake += duration;
          break;
      }

      if (i < sorted.size() - 1) {
        SleepQualitySegment next = sorted.get(i + 1);
        if (segment.end().getMillis() < next.start().getMillis()) {
          SleepQualitySegment intermittentSegment = SleepQualitySegment.create(3, segment.end(), next.start());
          sleepSegments.add(intermittentSegment);
        }
      }
    }

    return new Pair<>(awake, light);
  }

  /**
   * Treats activity spans as wake-ups inside type 1 sleep. Spans starting less than 10 minutes
   * apart merge into one type 2 segment that runs 10 minutes past the last merged start. Example:
   * spans at 0, 4, 8 and 30 minutes give a gap 0-18, then a type 1 segment 18-30.
   */
  private void addStepBasedSegments(List<SleepQualitySegment> sleepSegments,
                                    List<TimeSpan> span) {
    SleepQualitySegment.SegmentBuilder gapBuilder = SleepQualitySegment.builder()
      .setType(2);

    SleepQualitySegment.SegmentBuilder segmentBuilder = SleepQualitySegment.builder()
      .setType(1);

    for (int i = 0; i < span.size(); i++) {

      TimeSpan timeSpan = span.get(i);
      segmentBuilder.setEnd(timeSpan.getStart());

      // A build that throws IllegalStateException is ignored and the builder is kept, which also
      // covers the first span, when no start has been set yet.
      try {
        addSegment(sleepSegments, segmentBuilder.build());
        segmentBuilder = SleepQualitySegment.builder().setType(1);
      } catch (IllegalStateException ignored) {
      }

      // Leaving before the last span keeps the lookahead below within bounds on its first
      // comparison.
      if (i >= span.size() - 1) {
        break;
      }

      gapBuilder.setStart(timeSpan.getStart());

      // merge spans that start less than ten minutes apart
      int iteration = 0;
      // Compares consecutive starts from i onward; the inner break stops before reading past the
      // list end.
      while (span.get(i + iteration + 1).getStart().getMillis() - span.get(i + iteration).getStart().getMillis() < 600000L) {
        iteration++;

        if (i + iteration + 1 >= span.size()) {
          break;
        }

      }

      int newIndex = i + iteration;

      gapBuilder.setEnd(span.get(newIndex).getStart().plusMinutes(10));

      sleepSegments.add(gapBuilder.build());

      gapBuilder = SleepQualitySegment.builder()
        .setType(2);

      segmentBuilder.setStart(span.get(newIndex).getStart().plusMinutes(10));

      // continue after the merged spans
      i = newIndex;
    }
  }

  @NonNull
  public SleepSession buildDaySummary(DateTime selectedDayAtStartOfDay, String locale) {

    // Messages with a null server id are dropped before any cards are added for this day.
    removeUnsynced();

    List<SleepQualitySegment> sleepSegments = new ArrayList<>();

    StringBuilder sleepSegmentDebugName = new StringBuilder();
    // The day's window runs from 21:00 the previous evening to 20:50 on the selected day, both
    // inclusive, and is matched against the maps' keys.
    DateTime sleepWindowStart = previousEveningBoundary(selectedDayAtStartOfDay);
    DateTime sleepWindowEnd = sleepWindowStart(selectedDayAtStartOfDay);

    TreeMap<DateTime, UserSegment> daySleepCorrections = new TreeMap<>(comparator);
    daySleepCorrections.putAll(sleepUserSegments.subMap(sleepWindowStart, true, sleepWindowEnd, true));

    TreeMap<DateTime, UserSegment> dayLeafPositions = new TreeMap<>(comparator);
    dayLeafPositions.putAll(this.leafPositions.subMap(sleepWindowStart, true, sleepWindowEnd, true));

    TreeMap<DateTime, UserSegment> dayNaps = new TreeMap<>(comparator);
    // Naps are taken by start time within the calendar day itself, including midnight and
    // excluding the next midnight.
    dayNaps.putAll(naps.subMap(startOfDay(selectedDayAtStartOfDay), true, nextMidnight(selectedDayAtStartOfDay), false));


    for (UserSegment sleep : daySleepCorrections.values()) {
      if (!sleep.isSleep()) continue;
      sleepSegments.add(SleepQualitySegment.create(1, sleep.getStart(), sleep.getEnd()));

      sleepSegmentDebugName.append(sleep.toString());
      sleepSegmentDebugName.append("---");
    }


    //if we do have manually corrected sleep hour we use the corrected one

    boolean manuallyEdited = false;
    // Detected sleep is used only when no corrections fall in the window; corrections that are all
    // non-sleep still suppress it and leave the list empty.
    if (daySleepCorrections.isEmpty() && !this.sleepSegments.isEmpty()) {

      TreeMap<DateTime, SleepSegment> daySleepSegments = new TreeMap<>(comparator);
      daySleepSegments.putAll(this.sleepSegments.subMap(sleepWindowStart, true, sleepWindowEnd, true));


      for (DateTime t : daySleepSegments.keySet()) {
        SleepSegment sleepSegment = daySleepSegments.get(t);
        sleepSegments.add(SleepQualitySegment.create(1, sleepSegment.getStart(), sleepSegment.getEnd()));
        sleepSegmentDebugName.append(sleepSegment.toString());
        sleepSegmentDebugName.append("---");
      }
    } else if (!sleepSegments.isEmpty() && !daySleepCorrections.isEmpty()) {
      manuallyEdited = true;
    }

    // Early exit: no sleep spans and no naps.
    if (sleepSegments.isEmpty() && dayNaps.isEmpty()) {
      return createDefaultSummary(selectedDayAtStartOfDay);
    }

    List<TimeSpan> activitySorted = new ArrayList<>();
    List<SleepStageModel> sleepStages = new ArrayList<>();


    List<SleepQualitySegment> sorted = new ArrayList<>();

    final boolean hasWearTime = hasWornData(dayLeafPositions);

    DateTime sleepStart;
    DateTime sleepEnd;
    for (SleepQualitySegment sleepSegment : sleepSegments) {
      sleepStart = sleepSegment.start();
      sleepEnd = sleepSegment.end();

      // Inverted spans are reported to Crashlytics with the collected debug text and skipped
      // instead of aborting the summary.
      if (sleepStart.isAfter(sleepEnd)) {
        FirebaseCrashlytics.getInstance().setCustomKey("sleep_segment_start", sleepStart.toString());
        FirebaseCrashlytics.getInstance().setCustomKey("sleep_segment_end", sleepEnd.toString());
        FirebaseCrashlytics.getInstance().setCustomKey("sleep_segment_bug_report", sleepSegmentDebugName.toString());
        Logger2.error(new IllegalArgumentException(), "sleep_segment_start > sleep_segment_end");
        continue;
      }

      activitySorted.clear();
      activitySorted.addAll(this.activitySegments.subMap(sleepStart, true, sleepEnd, true).values());

      // Sleep is treated as settled from the span start until the first activity inside it, or
      // until the span end if there is none.
      DateTime sleepHardStart = sleepSegment.end();
      if (!activitySorted.isEmpty()) {
        sleepHardStart = new DateTime(activitySorted.get(0).getStart());
      }

      for (TimeSpan span : activitySorted) {
        if (span instanceof MovementSegment) {
          // The list is non-empty inside this loop, so any movement segment within a sleep span
          // clears the edited flag.
          manuallyEdited = manuallyEdited && activitySorted.isEmpty();
          break;
        }
      }

      sleepStages.clear();
      sleepStages.addAll(this.sleepStages.subMap(sleepStart, true, sleepEnd, true).values());

      if (!sleepStages.isEmpty()) {
        addStageSegments(sorted, sleepStart, sleepEnd, sleepStages);
      } else {
        // Without stages, the time before the first activity becomes one type 2 segment and
        // activity gaps follow only when the leaf was worn.
        addSegment(sorted, SleepQualitySegment.create(2, sleepSegment.start(), sleepHardStart));

        if (hasWearTime) {
          addStepBasedSegments(sorted, activitySorted);
        }

        if (sorted.isEmpty() && dayNaps.isEmpty()) {
          return createDefaultSummary(selectedDayAtStartOfDay);
        }
        //we might need to manually extend or trim the end

        int lastIndex = sorted.size() - 1;
        SleepQualitySegment sleepQualitySegment = sorted.get(lastIndex);


        if (sleepQualitySegment.end().isBefore(sleepSegment.end())) {
          sorted.add(SleepQualitySegment.create(2, sleepQualitySegment.end(), sleepSegment.end()));
        } else if (sleepQualitySegment.end().isAfter(sleepSegment.end())) {
          SleepQualitySegment trimmed = SleepQualitySegment.create(sleepQualitySegment.type(), sleepQualitySegment.start(), sleepSegment.end());

          sorted.set(lastIndex, trimmed);
        }

      }

    }

    if (sorted.isEmpty() && dayNaps.isEmpty()) {
      return createDefaultSummary(selectedDayAtStartOfDay);
    }

    List<SleepQualitySegment> intermittent = new ArrayList<>();
    // Type 3 gaps found between segments are collected separately, then appended to sorted and
    // their total stored as deep sleep time.
    Pair<Long, Long> sleepDurations = accumulateDurations(intermittent, sorted);

    SleepSession sleepSummary = new SleepSession();

    sleepSummary.setLightSleepTime(sleepDurations.first);
    sleepSummary.setAwakeTime(sleepDurations.second);


    long totalRem = 0;
    for (SleepQualitySegment segment : intermittent) {
      sorted.add(segment);
      totalRem += segment.end().getMillis() - segment.start().getMillis();
    }

    // Sorting by end gives the latest end and sorting by start gives the earliest start; the final
    // order of sorted is by start.
    Collections.sort(sorted, (s1, s2) -> compareByEnd(s1, s2));

    DateTime finalSleepEnd = morningBoundary(selectedDayAtStartOfDay);
    if (!sorted.isEmpty()) {
      finalSleepEnd = sorted.get(sorted.size() - 1).end();
    }

    Collections.sort(sorted, (s1, s2) -> compareByStart(s1, s2));

    DateTime finalSleepStart = previousEveningBoundary(selectedDayAtStartOfDay);
    if (!sorted.isEmpty()) {
      finalSleepStart = sorted.get(0).start();
    }


    long totalSleep = 0;
    if (!sorted.isEmpty()) {
      // Total sleep is the overall span minus the gaps. Example: 23:00-02:00 and 02:30-07:00 span
      // 8 hours with a 30-minute gap, giving 7.5 hours.
      totalSleep = finalSleepEnd.getMillis() - finalSleepStart.getMillis();
    }

    totalSleep -= totalRem;

    sleepSummary.setSegments(sorted);
    sleepSummary.setStart(finalSleepStart);
    sleepSummary.setEnd(finalSleepEnd);
    sleepSummary.setTotalSleep(totalSleep);
    sleepSummary.setDeepSleepTime(totalRem);
    sleepSummary.setEdited(manuallyEdited);


    long nTotalSumMs = 0;
    for (UserSegment nap : dayNaps.values()) {
      nTotalSumMs += nap.getEnd().getMillis() - nap.getStart().getMillis();
    }

    LeafGoal leafGoal = goalFor(selectedDayAtStartOfDay);

    // The score is whole minutes of total sleep plus naps over the goal minutes, truncated to int.
    // Example: 420 plus 60 minutes against a 480-minute goal gives 100.
    double percent = TimeUnit.MILLISECONDS.toMinutes(sleepSummary.getTotalSleep()
      + nTotalSumMs) * 1.0 / leafGoal.getSleepMinutes() * 100.0;

    sleepSummary.setSleepScore((int) percent);
    sleepSummary.setRemSleepTime(leafGoal.getSleepMinutes());
    //adding sleep segments card


    if (cardGenerator != null && !sleepSummary.getSegments().isEmpty()) {
      // The card goes into the instance's message list, so later calls on the same aggregator also
      // see it; the window filter keeps only messages in this day's window.
      timelineMessages.add(cardGenerator.buildSleepSegmentCard(sleepSummary, locale));
    }


    List<UserTimelineMessage> filtered = StreamSupport.stream(timelineMessages)
      .filter(message -> isInWindow(sleepWindowStart, sleepWindowEnd, message))
      .collect(Collectors.toList());

    // Nap cards are added after filtering, so they appear no matter when the window ends.
    if (cardGenerator != null) {
      for (UserSegment userSegment : dayNaps.values()) {
        UserTimelineMessage messageCard = cardGenerator.buildNapCard(userSegment, locale);
        filtered.add(messageCard);
      }
    }

    sleepSummary.setMessages(filtered);
    // Naps are added to total sleep only after the score and card use the earlier value, and the
    // nap total alone is stored as time in bed.
    sleepSummary.setTotalSleep(sleepSummary.getTotalSleep() + nTotalSumMs);
    sleepSummary.setTimeInBed(nTotalSumMs);

    return sleepSummary;

  }

  public void addLeafGoal(LeafGoal goal) {
    leafGoals.put(new DateTime(goal.getGoalDate()), goal);
  }

  public void addLeafGoals(Collection<LeafGoal> leafGoals) {
    for (LeafGoal goal : leafGoals) {
      addLeafGoal(goal);
    }
  }

  public void addLeafPositionSegment(UserSegment leafPositionSegment) {
    leafPositions.put(leafPositionSegment.getEnd(), leafPositionSegment);
  }

  public void addLeafPositionSegments(Collection<UserSegment> leafPositions) {
    for (UserSegment leafPosition : leafPositions) {
      addLeafPositionSegment(leafPosition);
    }
  }

  public void addMessages(Collection<UserTimelineMessage> messages) {
    for (UserTimelineMessage message : messages) {
      addMessage(message);
    }
  }

  public void addMovementSegments(Collection<MovementSegment> movementSegments) {
    for (MovementSegment movementSegment : movementSegments) {
      addActivitySegment(movementSegment);
    }
  }

  public void addNaps(Collection<UserSegment> nNaps) {
    for (UserSegment sleep : nNaps) {
      putNap(sleep);
    }
  }

  public void addSleepSegment(SleepSegment s) {
    sleepSegments.put(s.getEnd(), s);
  }


  public void addSleepSegments(Collection<SleepSegment> sleepSegments) {
    for (SleepSegment s : sleepSegments) {
      addSleepSegment(s);
    }

  }

  public void addSleepStage(SleepStageModel sleepStageModel) {
    sleepStages.put(sleepStageModel.getStart(), sleepStageModel);
  }


  public void addSleepStages(Collection<SleepStageModel> sleepStages) {
    for (SleepStageModel stageModel : sleepStages) {
      addSleepStage(stageModel);
    }
  }

  public void addActivitySegment(TimeSpan step) {
    activitySegments.put(step.getStart(), step);
  }

  public void addStepSegments(Collection<StepSegment> stepSegments) {
    for (StepSegment stepSegment : stepSegments) {
      addActivitySegment(stepSegment);
    }
  }

  public void addSleepCorrection(UserSegment sleepCorrection) {
    sleepUserSegments.put(sleepCorrection.getEnd(), sleepCorrection);
  }


  public void addSleepCorrections(Collection<UserSegment> sleepCorrections) {
    for (UserSegment sleepCorrection : sleepCorrections) {
      addSleepCorrection(sleepCorrection);
    }
  }

  public void addMessage(UserTimelineMessage message) {
    timelineMessages.add(message);
  }

  /**
   * Removes in place through the iterator, so messages without a server id are gone for every
   * later call on this instance.
   */
  public void removeUnsynced() {
    Iterator<UserTimelineMessage> iterator = timelineMessages.iterator();
    while (iterator.hasNext()) {
      UserTimelineMessage next = iterator.next();
      if (next.getServerId() == null) {
        iterator.remove();
      }
    }

  }

}
