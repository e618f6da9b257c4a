/*
 * Turns step, sleep, user-entered sleep/awake, custom activity and goal records into a daily
 * progress model of forty-eight half-hour windows plus day totals. Callers first load data through
 * the add methods, which index each record in a sorted map by its start instant (goals by their
 * goal date), and then call buildDailyModel for a day. For each window the builder picks the
 * overlapping records, sums step and activity calories, rates the window's activity level, names
 * its longest custom activity and marks whether the goal has been reached by the window's end. Day
 * totals add counted steps, activity minutes from ActivityCalculator, a basal calorie estimate and
 * timeline messages from the optional CardGenerator. Loaded records and messages are never
 * cleared, so they stay in the builder across builds.
 */
package app.daysummary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Years;
import org.joda.time.base.AbstractInstant;

import steps.ActivityCalculator;

/**
 * Builds the daily summary model.
 */

public class DailyModelBuilder {
    /**
     * Each map is keyed by the record's start instant and iterated in ascending order, which the
     * early breaks in filterStepSegments and findCustomActivities rely on; adding a second record
     * with the same start replaces the first.
     */
    private TreeMap<DateTime, StepSegment> stepSegments;
    private TreeMap<DateTime, SleepSegment> sleepSegments;
    private TreeMap<DateTime, UserSegment> userSegments;
    private TreeMap<DateTime, UserCustomActivity> customActivities;
    private TreeMap<DateTime, LeafGoal> goals;
    private ActivityCalculator overlapCalculator = new ActivityCalculator();
    /**
     * When null, buildDailyModel skips card generation and only returns messages already added
     * through addTimelineMessages.
     */
    private
    @Nullable
    CardGenerator cardGenerator;
    /**
     * Messages added here, including generated cards, stay for later builds; each build filters
     * them down to the requested day.
     */
    private List<UserTimelineMessage> timelineMessages;

    /**
     * Activity levels of a window
     */
    private static final int HIGH = 3;
    private static final int MID = 2;
    private static final int LOW = 1;


    public DailyModelBuilder(CardGenerator cardGenerator) {
        this.cardGenerator = cardGenerator;
        this.timelineMessages = new ArrayList<>();
        // Keys are ordered by their millisecond instant, so two DateTimes for the same moment in
        // different zones share one key.
        this.stepSegments = new TreeMap<>(AbstractInstant::compareTo);
        this.sleepSegments = new TreeMap<>(AbstractInstant::compareTo);
        this.userSegments = new TreeMap<>(AbstractInstant::compareTo);
        customActivities = new TreeMap<>(AbstractInstant::compareTo);
        goals = new TreeMap<>(AbstractInstant::compareTo);
    }

    /**
     * Collects sleep segments that overlap [dateStart, dateEnd] and are not overlapped by any of
     * the given user segments; in buildDailyModel those are the user's awake segments for the
     * window.
     */
    private List<SleepSegment> findSleepSegments(DateTime dateStart, DateTime dateEnd, List<UserSegment> userIntervals) {
        List<SleepSegment> result = new ArrayList<>();
        for (DateTime key : sleepSegments.navigableKeySet()) {
            SleepSegment sleepSegment = sleepSegments.get(key);
            // Uses continue rather than break, so every later key is still visited even though
            // none of them can match.
            if (key.isAfter(dateEnd)) continue;
            // Rejection by isUncovered comes first, so a sleep segment touched by a user interval
            // is dropped even if it overlaps the window.
            if (!isUncovered(sleepSegment, userIntervals)) continue;
            DateTime segmentEnd = sleepSegment.getEnd();
            if (segmentEnd.isBefore(dateStart)) continue;
            // Accepts a segment whose start or end falls in the window under
            // DateTimeUtils.isInRangeWithBounds with bounds mode 3.
            if (DateTimeUtils.isInRangeWithBounds(key, dateStart, dateEnd, 3) ||
                    DateTimeUtils.isInRangeWithBounds(segmentEnd, dateStart, dateEnd, 3)) {
                result.add(sleepSegment);
            } else if (key.isBefore(dateStart) && segmentEnd.isAfter(dateEnd)) {
                result.add(sleepSegment);
            }
        }
        return result;
    }

    /**
     * The sub-map includes the day start and excludes the next day start, so a segment starting
     * exactly at midnight belongs to the new day; values come back in ascending start order.
     */
    private List<StepSegment> getStepSegmentsForDay(DateTime currentDate) {
        SortedMap<DateTime, StepSegment> stepSegmentsForDay = stepSegments.subMap(currentDate.withTimeAtStartOfDay(),
                true, currentDate.plusDays(1).withTimeAtStartOfDay(), false);
        return new ArrayList<>(stepSegmentsForDay.values());
    }

    /**
     * Only the start of each segment is tested against the window, so a segment is kept whole even
     * if it runs past endDate.
     */
    private List<StepSegment> filterStepSegments(List<StepSegment> daylySegments, DateTime stratDate, DateTime endDate) {

        List<StepSegment> result = new ArrayList<>();

        for (StepSegment daylySegment : daylySegments) {
            DateTime start = daylySegment.getStart();
            // Stopping here is valid only because the input list is sorted by start, as
            // getStepSegmentsForDay returns it.
            if (start.isAfter(endDate)) {
                break;
            }
            if (DateTimeUtils.isInRangeWithBounds(start, stratDate, endDate, 1)) {
                result.add(daylySegment);
            }

        }
        return result;

    }

    /**
     * The flag picks the kind: true keeps sleep and nap segments, false keeps awake segments; the
     * overlap rules then match findSleepSegments.
     */
    private List<UserSegment> findUserSegments(DateTime dateStart, DateTime dateEnd, boolean onlySleep) {
        List<UserSegment> result = new ArrayList<>();
        for (DateTime key : userSegments.navigableKeySet()) {
            if (key.isAfter(dateEnd)) continue;
            UserSegment userSegment = userSegments.get(key);
            // && binds tighter than ||, so this reads (onlySleep and sleep-or-nap) or (not
            // onlySleep and awake).
            if (onlySleep && (userSegment.isSleep() || userSegment.isNap())
                    || !onlySleep && userSegment.isAwake()) {
                DateTime segmentEnd = userSegment.getEnd();
                if (segmentEnd.isBefore(dateStart)) continue;
                if (DateTimeUtils.isInRangeWithBounds(key, dateStart, dateEnd, 3) ||
                        DateTimeUtils.isInRangeWithBounds(segmentEnd, dateStart, dateEnd, 3)) {
                    result.add(userSegment);
                } else if (key.isBefore(dateStart) && segmentEnd.isAfter(dateEnd)) {
                    result.add(userSegment);
                }
            }
        }
        return result;
    }


    /**
     * Checks if the segment is in a custom activity
     *
     * @param segment its {@link StepSegment}, this activity is compared with
     * @param activities a collection of {@link UserCustomActivity}
     */
    private boolean isInCustomActivity(StepSegment segment, Collection<UserCustomActivity> activities) {
        for (UserCustomActivity activity : activities) {
            // Both ends are inclusive in milliseconds, and only the step segment's start is
            // tested, so a segment starting exactly at an activity's end is still treated as
            // inside it.
            if (activity.getStartDate().getTime() <= segment.getStart().getMillis()
                    && segment.getStart().getMillis() <= activity.getEndDate().getTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares calendar days; the message timestamp becomes a LocalDate in the default zone.
     */
    private static boolean isMessageOnDate(LocalDate date, UserTimelineMessage message) {
        return date.equals(new LocalDate(message.getFromTimestamp()));
    }

    /**
     * Returns false only when the timestamp lies in an activity whose custom activity has step
     * counting turned off; with no activities, or only counting ones, it returns true.
     */
    private boolean isCountedTime(DateTime timestamp, Collection<UserCustomActivity> activities) {
        for (UserCustomActivity activity : activities) {
            // Activities that count steps are skipped, so steps inside them stay counted.
            if (!activity.getCustomActivity().getCountSteps()) {
                DateTime activityStart = new DateTime(activity.getStartDate().getTime());
                DateTime activityEnd = new DateTime(activity.getEndDate().getTime());
                // step goes into custom activity, consume it,
                // user don't want count to counted steps
                if (DateTimeUtils.isInRangeWithBounds(timestamp, activityStart, activityEnd, 3)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns false as soon as the sleep segment overlaps any interval; an empty interval list
     * leaves every sleep segment uncovered.
     */
    private boolean isUncovered(SleepSegment sleepSegment, List<UserSegment> userIntervals) {
        DateTime sleepStart = sleepSegment.getStart();
        DateTime sleepEnd = sleepSegment.getEnd();
        for (UserSegment otherSegment : userIntervals) {
            DateTime intervalStart = otherSegment.getStart();
            DateTime intervalEnd = otherSegment.getEnd();
            // Overlap when either sleep endpoint lies inside the interval, tested with bounds mode
            // 3.
            if (DateTimeUtils.isInRangeWithBounds(sleepStart, intervalStart, intervalEnd, 3) ||
                    DateTimeUtils.isInRangeWithBounds(sleepEnd, intervalStart, intervalEnd, 3)) {
                return false;
            }
            // Also overlap when the sleep segment strictly contains the interval, such as sleep
            // 22:00 to 06:00 against a 01:00 to 02:00 interval.
            if (sleepStart.isBefore(intervalStart) && sleepEnd.isAfter(intervalEnd)) {
                return false;
            }
            if (sleepStart.isAfter(intervalEnd) || sleepStart.equals(intervalEnd)) continue;
            if (sleepEnd.isBefore(intervalStart)) continue;
        }
        return true;
    }

    /**
     * Gets number of minutes spent activity/walking merged with custom activities
     */
    private long getOverlapMinutes(Collection<UserCustomActivity> customActivities, Collection<StepSegment> stepSegments) {
        // ActivityCalculator merges the step segments and custom activities and returns their
        // total minutes.
        return overlapCalculator.calculateActivity(stepSegments, customActivities);
    }

    /**
     * Level of window activity
     * low, mid, high
     */
    private int getActivityLevel(DateTime windowStart, DateTime windowEnd, List<UserCustomActivity> activities,
                                 List<UserSegment> coverSegments, List<UserSegment> userSegments, List<SleepSegment> sleepSegments) {
        // The day start is the floor, so activity edits made before the window's day never count
        // as newer than a user segment edit.
        DateTime lastActivityModified = new DateTime(windowStart)
                .withTimeAtStartOfDay();
        for (UserCustomActivity activity : activities) {
            DateTime modifiedDate = new DateTime(activity.getModifiedTmstp());
            if (modifiedDate.isAfter(lastActivityModified)) {
                lastActivityModified = modifiedDate;
            }
        }

        DateTime lastSegmentModifiedDate = new DateTime(windowStart).withTimeAtStartOfDay();
        long userSegmentsMinutes = 0;
        long sleepMinutes = 0;
        // Each user segment is clipped to the window before its minutes are added, so a 23:40 to
        // 00:20 segment adds 20 minutes to the 00:00 to 00:30 window.
        for (UserSegment user : userSegments) {
            DateTime start = user.getStart();
            DateTime end = user.getEnd();
            if (start.isBefore(windowStart)) {
                start = windowStart;
            }
            if (end.isAfter(windowEnd)) {
                end = windowEnd;
            }
            userSegmentsMinutes += Minutes.minutesBetween(start, end).getMinutes();
            DateTime userModifiedDate = new DateTime(user.getModifiedTmstp());
            if (userModifiedDate.isAfter(lastSegmentModifiedDate)) {
                lastSegmentModifiedDate = userModifiedDate;
            }
        }

        // A user-entered sleep or nap in the window wins only when it was edited after every
        // custom activity here; otherwise an activity in the window yields MID.
        if (userSegmentsMinutes > 0 && lastSegmentModifiedDate.isAfter(lastActivityModified)) {
            return HIGH;
        }
        if (!activities.isEmpty()) {
            return MID;
        }
        for (SleepSegment sleepSegment : sleepSegments) {
            DateTime start = sleepSegment.getStart();
            DateTime end = sleepSegment.getEnd();
            // Sleep segments that overlap the whole-day user segments passed as coverSegments are
            // ignored, so user entries override detected sleep.
            if (!coverSegments.isEmpty() && !isUncovered(sleepSegment, coverSegments)) {
                continue;
            }
            if (start.isBefore(windowStart)) {
                start = windowStart;
            }
            if (end.isAfter(windowEnd)) {
                end = windowEnd;
            }
            sleepMinutes += Minutes.minutesBetween(start, end).getMinutes();
        }
        // Integer division halves the window: for 30 minutes the threshold is 15, so 20 clipped
        // sleep minutes give HIGH and 10 give LOW.
        if (sleepMinutes >= Minutes.minutesBetween(windowStart, windowEnd).getMinutes() / 2) {
            return HIGH;
        }
        return LOW;
    }

    /**
     * Calculates the minutes of activity
     *
     * @param start Start day
     * @param end   End day
     * @return total minutes of all activities
     */
    private long getActivityMinutesInRange(DateTime start, DateTime end, List<UserCustomActivity> customActivities, List<StepSegment> usedStepSegments) {
        // Builds clipped copies, so the activities stored in the builder keep their real start and
        // end.
        List<UserCustomActivity> newCustomActivities = new ArrayList<>();
        // constrains custom activities to the day window before calculating it
        for (UserCustomActivity customActivity : customActivities) {
            DateTime customActivityStart = new DateTime(customActivity.getStartDate().getTime());
            if (customActivityStart.isBefore(start)) {
                customActivityStart = start;
            }
            DateTime customActivityEnd = new DateTime(customActivity.getEndDate().getTime());
            if (customActivityEnd.isAfter(end)) {
                customActivityEnd = end;
            }
            // A copy carries only the user, the custom activity and the clipped dates, so anything
            // else ActivityCalculator reads from it is left at its default.
            UserCustomActivity newActivity = new UserCustomActivity();
            newActivity.setUser(customActivity.getUser());
            newActivity.setCustomActivity(customActivity.getCustomActivity());
            newActivity.setStartDate(customActivityStart.toDate());
            newActivity.setEndDate(customActivityEnd.toDate());
            newCustomActivities.add(newActivity);
        }
        // Example: an activity from 07:50 to 09:00 measured up to a window ending at 08:30 is
        // passed in as 07:50 to 08:30.
        return overlapCalculator.calculateActivity(usedStepSegments, newCustomActivities);
    }


    /**
     * Calculates the amount of calories burnt by activities
     *
     * @param activities List of {@link UserCustomActivity}
     * @param windowStart window start
     * @param weight     weight kg
     * @return float of burnt callories
     */
    private float calculateActivityCalories(List<UserCustomActivity> activities, DateTime windowStart, float weight) {
        if (activities.isEmpty()) {
            return 0f;
        }
        // The end is fixed at start plus 30 minutes, matching the window size used by
        // buildDailyModel.
        DateTime windowEnd = windowStart.plusMinutes(30);

        float result = 0;
        for (UserCustomActivity activity : activities) {
            long activityStart = activity.getStartDate().getTime();
            if (activityStart < windowStart.getMillis()) {
                activityStart = windowStart.getMillis();
            }
            long activityEnd = activity.getEndDate().getTime();
            if (activityEnd > windowEnd.getMillis()) {
                activityEnd = windowEnd.getMillis();
            }
            // Each activity is clipped to the window before pricing, so an hour-long run adds only
            // the calories for its part inside this window.
            UserCustomActivity toCalculate = new UserCustomActivity();
            toCalculate.setStartDate(new Date(activityStart));
            toCalculate.setEndDate(new Date(activityEnd));
            toCalculate.setCustomActivity(activity.getCustomActivity());
            result += CalorieCalculator.caloriesForActivity(toCalculate, weight);
        }
        return result;
    }


    /**
     * Calculates the amount of calories burnt by steps
     *
     * @param height user's height
     * @param weight user's weight
     * @return float of burnt callories
     */
    private float calculateStepCalories(List<StepSegment> stepsSegments, List<UserCustomActivity> activities, float height, float weight) {
        if (stepsSegments.isEmpty()) {
            return 0f;
        }

        // Works on a copy so the caller's list, which buildDailyModel reuses for step counting, is
        // not shortened.
        List<StepSegment> cloneStepsSegment = new ArrayList<>(stepsSegments);
        Iterator<StepSegment> iterator = cloneStepsSegment.iterator();
        while (iterator.hasNext()) {
            StepSegment stepsSegment = iterator.next();
            // Any overlapping activity removes the segment, even one that counts steps, so those
            // steps get no step calories; calculateActivityCalories prices that time instead.
            if (isInCustomActivity(stepsSegment, activities)) {
                iterator.remove();
            }
        }
        int countSteps = 0;
        for (StepSegment segment : cloneStepsSegment) {
            countSteps += segment.getValue().intValue();
        }

        return CalorieCalculator.caloriesFromSteps(countSteps, height, weight);
    }

    /**
     * Calculates all steps but steps in custom activities where step doesn't count
     */
    private int countStepsExcludingActivities(List<StepSegment> stepsSegments, Collection<UserCustomActivity> activities) {
        int count = 0;
        for (StepSegment segment : stepsSegments) {
            // Unlike calculateStepCalories, this removes steps only inside activities that do not
            // count steps.
            if (isCountedTime(segment.getStart(), activities)) {
                count += segment.getValue().intValue();
            }
        }
        return count;
    }

    /**
     * Calculates total number of calories burn using the amount of patients activity
     */
    private float calculateDailyCalories(java.sql.Date dob, float weight, float height, DateTime currentDate, float caloriesOfSessions) {
        // Without a birth date no basal estimate can be made, and 0 is returned even when session
        // calories were passed in.
        if (dob == null) {
            return 0f;
        }
        DateTime currentDateTime = new DateTime();
        LocalDate currentLocalDate = currentDate.toLocalDate();
        DateTime birthDate = new DateTime(dob.getTime());
        // Age is measured up to the current moment, not to the requested day; for 60 kg, 165 cm
        // and age 30 this gives 655 + 576 + 297 - 141 = 1387.
        float womanBMR = 655 + (9.6f * weight) + (1.8f * height) - (4.7f * Years.yearsBetween(birthDate, currentDateTime).getYears());

        // day is in the future, no calories
        if (currentLocalDate.isAfter(currentDateTime.toLocalDate())) {
            // A future day returns 0 for both the basal part and the session calories.
            return 0;
        }

        // day is today, just calculate part of day
        float dayInMinute = DateTimeConstants.MINUTES_PER_DAY;
        if (currentLocalDate.equals(currentDateTime.toLocalDate())) {
            // For today the estimate is prorated by minutes elapsed: 1387 at 12:00 (minute 720)
            // becomes 1387 / 1440 * 720, about 693.5. Past days keep the full value.
            womanBMR = (womanBMR / dayInMinute) * currentDateTime.getMinuteOfDay();
        }

        return caloriesOfSessions + womanBMR;
    }

    /**
     * Drops messages with no server id; it runs at the start of every build, before new cards are
     * added.
     */
    private void removeUnsyncedMessages() {
        Iterator<UserTimelineMessage> iterator = timelineMessages.iterator();
        while (iterator.hasNext()) {
            UserTimelineMessage timelineMessage = iterator.next();
            if (timelineMessage.getServerId() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Converts the Date and clamps it to be no later than end; clampToStart below does the same
     * for the lower bound.
     */
    private DateTime clampToEnd(DateTime end, Date date) {
        DateTime dateTime = new DateTime(date.getTime());
        if (dateTime.isAfter(end)) {
            dateTime = end;
        }
        return dateTime;
    }

    private DateTime clampToStart(DateTime start, Date date) {
        DateTime dateTime = new DateTime(date.getTime());
        if (dateTime.isBefore(start)) {
            dateTime = start;
        }
        return dateTime;
    }

    /**
     * Returns activities that overlap the window: the start inside (bounds mode 1), the end inside
     * (mode 2), or both ends outside around it.
     */
    private List<UserCustomActivity> findCustomActivities(DateTime windowStart, DateTime windowEnd) {
        List<UserCustomActivity> result = new ArrayList<>();
        for (DateTime dateTime : customActivities.navigableKeySet()) {
            // Keys ascend, so no later activity can start before windowEnd.
            if (dateTime.isAfter(windowEnd)) {
                break;
            }
            UserCustomActivity activity = customActivities.get(dateTime);
            DateTime end = new DateTime(activity.getEndDate());
            if (DateTimeUtils.isInRangeWithBounds(dateTime, windowStart, windowEnd, 1) ||
                    DateTimeUtils.isInRangeWithBounds(end, windowStart, windowEnd, 2) ||
                    dateTime.isBefore(windowStart) && end.isAfter(windowEnd)) {
                result.add(activity);
            }
        }
        return result;
    }

    /**
     * Requires a non-empty list; the caller checks this, and get(0) would fail otherwise.
     */
    private UserCustomActivity findLongestActivity(DateTime windowStart, DateTime windowEnd, List<UserCustomActivity> activities) {
        long longest = 0;
        int result = 0;
        for (int i = 0; i < activities.size(); i++) {
            UserCustomActivity activity = activities.get(i);
            long activityStart = clampToStart(windowStart, activity.getStartDate()).getMillis();
            long activityEnd = clampToEnd(windowEnd, activity.getEndDate()).getMillis();
            long currentLongest = activityEnd - activityStart;
            // Strict comparison keeps the earliest of equally long activities, and if no clipped
            // duration is positive the first activity is returned.
            if (currentLongest > longest) {
                longest = currentLongest;
                result = i;
            }
        }
        return activities.get(result);
    }

    /**
     * Returns the most recent goal dated at or before currentDate, or the default goal when there
     * are no goals or the earliest one is not strictly before currentDate.
     */
    private LeafGoal getGoalAt(DateTime currentDate) {
        LeafGoal goal = LeafGoal.createDefault();
        if (!goals.isEmpty() && (goals.firstKey().getMillis() < currentDate
                .getMillis())) {
            // Example: goals keyed at day 1 and day 10 and a currentDate on day 5 select the day 1
            // goal, because the inclusive sub-map ends at day 5.
            SortedMap<DateTime, LeafGoal> map = goals.subMap(goals.firstKey(), true, currentDate, true);
            DateTime lastKey = map.lastKey();
            goal = goals.get(lastKey);
        }
        return goal;
    }

    /**
     * Messages are appended without any duplicate check.
     */
    public void addTimelineMessages(List<UserTimelineMessage> timelineMessages) {
        this.timelineMessages.addAll(timelineMessages);
    }

    /**
     * A goal with the same date instant as a stored one replaces it.
     */
    public void addGoal(LeafGoal goal) {
        goals.put(new DateTime(goal.getGoalDate()), goal);
    }

    public void addGoals(Collection<LeafGoal> goals) {
        for (LeafGoal goal : goals) {
            addGoal(goal);
        }
    }

    /**
     * Sleep segments are keyed by start, so one with the same start as a stored segment replaces
     * it; the step, activity and user segment adders behave the same.
     */
    public void addSleepSegment(SleepSegment segment) {
        sleepSegments.put(segment.getStart(), segment);
    }

    public void addSleepSegments(Collection<SleepSegment> segments) {
        for (SleepSegment segment : segments) {
            addSleepSegment(segment);
        }
    }

    public void addStepSegment(StepSegment segment) {
        stepSegments.put(segment.getStart(), segment);
    }

    public void addStepSegments(Collection<StepSegment> segments) {
        for (StepSegment segment : segments) {
            addStepSegment(segment);
        }
    }

    public void addCustomActivities(Collection<UserCustomActivity> customActivities) {
        for (UserCustomActivity customActivity : customActivities) {
            addCustomActivity(customActivity);
        }
    }

    public void addCustomActivity(UserCustomActivity customActivity) {
        customActivities.put(new DateTime(customActivity.getStartDate()), customActivity);
    }

    public void addUserSegment(UserSegment userSegment) {
        userSegments.put(userSegment.getStart(), userSegment);
    }

    public void addUserSegments(Collection<UserSegment> userSegments) {
        for (UserSegment userSegment : userSegments) {
            addUserSegment(userSegment);
        }
    }

    /**
     * Removes unsynced messages, then walks the day in half-hour windows to build per-window
     * segments and goal completion, and then fills day totals, percent and messages. Step and
     * custom activity calories are gathered per window, so a record spanning windows is priced
     * piece by piece.
     */
    @NonNull
    public DailyProgress buildDailyModel(UserConfig userConfig, DateTime currentDate, String locale) {
        removeUnsyncedMessages();
        // The goal is looked up with the caller's full timestamp, before the date is moved to the
        // start of the day.
        LeafGoal currentGoal = getGoalAt(currentDate);

        currentDate = currentDate.withTimeAtStartOfDay();

        // Without user config there is no weight or height, so only date and goal are set.
        if (userConfig == null) {
            Logger2.e("User config should not be null! Returning an empty model.");
            DailyProgress dailyModel = new DailyProgress();
            dailyModel.setDate(currentDate);
            dailyModel.setGoal(currentGoal);
            return dailyModel;
        }

        List<DayWindow> result = new ArrayList<>();
        List<StepSegment> daylyStepSegments = getStepSegmentsForDay(currentDate);
        float totalCaloriesSessions = 0;
        long goalSteps = 0;
        float weight = userConfig.getWeight().floatValue();
        float height = userConfig.getHeight().floatValue();
        // Windows advance in local time, so the day always gets 48 windows of 30 local minutes,
        // even on a daylight saving change.
        LocalDateTime windowStart = new LocalDateTime(currentDate);
        LocalDateTime localDate = windowStart.plusDays(1);
        while (windowStart.isBefore(localDate)) {
            try {
                // Converting with the default zone throws IllegalInstantException for local times
                // that fall in a daylight saving gap.
                DateTime startWindowInstant = windowStart.toDateTime();
                DateTime endWindowInstant = windowStart.plusMinutes(30).toDateTime();
                List<StepSegment> stepsSeg = filterStepSegments(daylyStepSegments, startWindowInstant, endWindowInstant);
                List<UserCustomActivity> customActivities = findCustomActivities(startWindowInstant, endWindowInstant);
                float callories = calculateActivityCalories(customActivities, startWindowInstant, weight)
                        + calculateStepCalories(stepsSeg, customActivities, height, weight);
                totalCaloriesSessions += callories;
                // This is the whole day's sleep and nap user segments; it does not depend on the
                // window and is passed as the cover list.
                List<UserSegment> userSegments = findUserSegments(currentDate, currentDate.plusDays(1), true);
                List<UserSegment> dailyIntervalSplits = findUserSegments(startWindowInstant, endWindowInstant, true);
                // Detected sleep is kept only where no awake user segment of the same window
                // overlaps it.
                List<SleepSegment> sleepSplits = findSleepSegments(startWindowInstant, endWindowInstant, findUserSegments(startWindowInstant, endWindowInstant, false));
                // The argument order matters: the whole-day segments act as coverSegments and the
                // window's sleep and nap segments as userSegments.
                int level = getActivityLevel(startWindowInstant, endWindowInstant, customActivities, userSegments, dailyIntervalSplits, sleepSplits);
                String activityName = "";
                if (!customActivities.isEmpty()) {
                    UserCustomActivity customActivity = findLongestActivity(startWindowInstant, endWindowInstant, customActivities);
                    CustomActivityI18N i18NCustomActivity = customActivity.getCustomActivity().getLocalization(locale);
                    if (i18NCustomActivity != null) {
                        activityName = i18NCustomActivity.getName();
                    }
                }
                // Steps inside activities with step counting off are left out of the window count.
                int countedSteps = 0;
                for (StepSegment stepsSegment : stepsSeg) {
                    if (isCountedTime(stepsSegment.getStart(), customActivities)) {
                        countedSteps += stepsSegment.getValue().intValue();
                    }
                }
                DayWindow dayWindow = new DayWindow(startWindowInstant, endWindowInstant, countedSteps, (int) callories, level, activityName);
                // mark the window complete once the goal is reached up to its end
                if (currentGoal.getActivityMinutes() != null && currentGoal.getActivityMinutes() > 0) {
                    // Activity minutes are measured from the start of the day to this window's
                    // end, so once the goal is reached every later window is also complete.
                    List<StepSegment> dayStepSegs = filterStepSegments(daylyStepSegments, currentDate, endWindowInstant);
                    long minutesInRange = getActivityMinutesInRange(currentDate, endWindowInstant, findCustomActivities(currentDate, endWindowInstant), dayStepSegs);
                    if (minutesInRange >= currentGoal.getActivityMinutes()) {
                        dayWindow.setComplete(true);
                    }
                } else {
                    // Counted steps accumulate across windows; with a 10000-step goal, the first
                    // window whose running total reaches 10000 and all later ones are complete.
                    goalSteps += countedSteps;
                    if (goalSteps >= currentGoal.getSteps()) {
                        dayWindow.setComplete(true);
                    }
                }
                result.add(dayWindow);
            } catch (IllegalInstantException e) {
                // 2:00-2:59 doesn't exist in Europe/Prague, for example
                DateTimeZone zone = DateTimeZone.getDefault();
                // Non-strict conversion maps the missing local time to an existing instant, so the
                // gap window is still placed, with no steps, no calories, LOW level and no name,
                // and it adds nothing to goalSteps.
                DateTime windowInstant = new DateTime(zone.convertLocalToUTC(
                        windowStart.toDateTime(DateTimeZone.UTC).getMillis(), false), zone);
                result.add(new DayWindow(windowInstant, windowInstant.plusMinutes(30), 0, 0, LOW, ""));
            }
            // Advancing outside the try keeps the loop moving when a window fails.
            windowStart = windowStart.plusMinutes(30);
        }

        // The session count is the summed window calories truncated to an int, taken before the
        // basal estimate is added.
        int sessionCount = (int) totalCaloriesSessions;
        // Only activities starting within the day are merged with the day's step segments to get
        // activity minutes.
        long overlapMinutes = getOverlapMinutes(customActivities.subMap(currentDate.withTimeAtStartOfDay(),
                true, currentDate.plusDays(1).withTimeAtStartOfDay(), false).values(), daylyStepSegments);

        // From here on the total holds session calories plus the basal estimate, and that value is
        // what goes into points.
        totalCaloriesSessions = calculateDailyCalories(userConfig.getDateOfBirth(), weight, height, currentDate, totalCaloriesSessions);
        // Every stored activity is checked, not only those of this day, so an activity that began
        // the day before still removes its non-counted steps.
        int steps = countStepsExcludingActivities(daylyStepSegments, customActivities.values());
        DailyProgress model = new DailyProgress();
        model.setDate(currentDate);
        model.setSegments(result);
        model.setSteps(steps);
        model.setSessionCount(sessionCount);
        model.setPoints((int) totalCaloriesSessions);
        model.setMinutes(overlapMinutes);
        model.setGoal(currentGoal);

        if (currentGoal.getActivityMinutes() != null && currentGoal.getActivityMinutes() > 0) {
            // With an activity minutes goal the percent is minutes over goal: 45 minutes against a
            // 30-minute goal gives 150.
            model.setPercent((int) (((double) overlapMinutes / currentGoal.getActivityMinutes()) * 100));
        } else {
            // Otherwise steps over goal: 7500 of 10000 gives 75; a zero step goal gives Infinity,
            // which the int cast turns into Integer.MAX_VALUE, or NaN and so 0 when steps are also
            // 0.
            model.setPercent((int) (((double) steps / currentGoal.getSteps()) * 100));
        }
        List<UserCustomActivity> daylyCustomActivities = new ArrayList<>(customActivities.subMap(currentDate.withTimeAtStartOfDay(),
                true, currentDate.plusDays(1).withTimeAtStartOfDay(), false).values());
        // Cards are generated only when the day has counted steps or activity minutes, and the new
        // messages join the stored list.
        if (cardGenerator != null && (steps != 0 || overlapMinutes != 0)) {
            List<UserTimelineMessage> userTimelineMessages = cardGenerator.buildTimelineMessages(
                    daylyStepSegments, daylyCustomActivities, userConfig, locale);
            addTimelineMessages(userTimelineMessages);
        }
        LocalDate dayStart = new LocalDate(currentDate);
        // Only messages whose from-timestamp falls on this day are returned, including those
        // stored by earlier builds.
        model.setMessages(StreamSupport.stream(timelineMessages)
                .filter(message -> isMessageOnDate(dayStart, message))
                .collect(Collectors.toList()));

        return model;
    }
}
