/*
 * Turns a day's progress and user settings into display-ready stats: time, distance, steps,
 * activity and goal-progress cards. Each card is a list of labelled Stats wrapped in a
 * StatsContainer with a banner drawable and title. Labels, formats and unit names come from string
 * resources read through the stored Context. Distance converts steps using the user's height, and
 * the goal card picks its icon, remaining-effort text and headline from the percent.
 */
package app.daysummary;

import android.content.Context;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.GoalStats;
import com.fenrolor.cacao.model.Stats;
import com.fenrolor.cacao.model.StatsContainer;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.CacaoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.joda.time.DateTime;

public class StatsFactory {

    /**
     * Source of every label, format string and unit name used below.
     */
    private Context context;

    public StatsFactory(Context context) {
        this.context = context;
    }

    /**
     * Calculates distance from step count
     *
     * @param stepCount step count
     * @return distance in provided unit
     */
    private double calculateDistance(long stepCount, @NonNull UserConfig userConfig) {
        // Stride is height times 0.413, so height 180 gives 74.34 and 10000 steps a raw 743400,
        // which the km divisor turns into 7.434.
        double stride = userConfig.getHeight().floatValue() * 0.413;
        double distance = stride * stepCount;
        double unit;

        UserConfig.DistanceMeasure distanceMeasure = userConfig.getDistanceMeasure();
        // Only mi and km are handled; any other measure throws IllegalArgumentException, as
        // getDistanceUnit also does.
        if (distanceMeasure.equals(UserConfig.DistanceMeasure.mi)) {
            unit = 160934.0;
        } else if (distanceMeasure.equals(UserConfig.DistanceMeasure.km)) {
            unit = 100000.0;
        } else {
            throw new IllegalArgumentException(distanceMeasure + " is not supported!");
        }
        return distance / unit;
    }

    @NonNull
    private String getDistanceUnit(UserConfig.DistanceMeasure distanceMeasure) {
        switch (distanceMeasure) {
            case mi:
                return context.getString(R.string.m_i);
            case km:
                return context.getString(R.string.km);
            default:
                throw new IllegalArgumentException(distanceMeasure + " is not supported!");
        }
    }

    /**
     * At 100 percent or more, returns a day-stable motivational line. Otherwise it reports what is
     * left of the steps goal when no usable activity-minutes goal exists, or else what is left of
     * the minutes goal. Both branches read the goal, so a goal is expected below 100 percent.
     */
    private String getRemainingText(DailyProgress dailyProgress) {
        if (dailyProgress.getPercent() >= 100) {
            return getMotivationalMessage(dailyProgress.getDate());
        }
        if (dailyProgress.isActivityGoalMissing()) {
            // A goal of 8000 with 6500 walked gives 1500, and the result is not clamped at zero.
            int steps = dailyProgress.getGoal().getSteps().intValue() - dailyProgress.getSteps();
            return String.format(context.getString(R.string.activity_summary_steps), steps);
        } else {
            long minutes = dailyProgress.getGoal().getActivityMinutes().intValue() - dailyProgress.getMinutes();
            return String.format(context.getString(R.string.minutes_daily_summary), minutes);
        }
    }

    /**
     * The percent is only shown below 100; from 100 on, the fixed walked string is used.
     */
    private String getStepsText(int percent) {
        if (percent >= 100) {
            return context.getString(R.string.walked);
        } else {
            return String.format(context.getString(R.string.today_you_walked), percent);
        }
    }

    private String getMotivationalMessage(DateTime dateTime) {
        // Seeded by the start of the day, so the same day always gets the same message
        final long seed = dateTime.withTimeAtStartOfDay().getMillis();
        final Random random = new Random(seed);
        // Yields 0 to 14, one value per case below, so adding a message needs both a new case and
        // a larger bound.
        final int i = random.nextInt(15);
        switch (i) {
            case 0:
                return context.getString(R.string.stay_active);
            case 1:
                return context.getString(R.string.next_level);
            case 2:
                return context.getString(R.string.you_are_awesome);
            case 3:
                return context.getString(R.string.look_after);
            case 4:
                return context.getString(R.string.keep_it_going);
            case 5:
                return context.getString(R.string.feeling_fit);
            case 6:
                return context.getString(R.string.reach_next_level);
            case 7:
                return context.getString(R.string.small_steps);
            case 8:
                return context.getString(R.string.keep_up);
            case 9:
                return context.getString(R.string.further);
            case 10:
                return context.getString(R.string.set_target);
            case 11:
                return context.getString(R.string.good_work);
            case 12:
                return context.getString(R.string.feel_better);
            case 13:
                return context.getString(R.string.tomorrow_is_another_day);
            case 14:
                return context.getString(R.string.endeavour);
            default:
                return "";
        }
    }

    /**
     * Both durations go through the same hours styling, and the second is shown under the goal
     * label.
     */
    public StatsContainer createTimeStats(long duration, long circadianRhythm) {
        List<Stats> statsList = new ArrayList<>();

        SpannableString timeSpan = DateTimeUtils.styleDurationHours(context, duration, R.style.SmallTextBold, R.style.SmallText);
        Stats time = new Stats(context.getString(R.string.total), timeSpan);
        statsList.add(time);

        SpannableString avgTimeSpan = DateTimeUtils.styleDurationHours(context, circadianRhythm, R.style.SmallTextBold, R.style.SmallText);
        Stats avgTime = new Stats(context.getString(R.string.goal), avgTimeSpan);
        statsList.add(avgTime);
        return StatsContainer.create(2, R.drawable.page_banner_time, R.string.time, statsList);
    }

    public StatsContainer createDistanceStats(DailyProgress dailyProgress, long stepGoal, UserConfig userConfig, boolean isToday) {
        List<Stats> statsList = new ArrayList<>();

        // The actual steps and the step goal pass through the same conversion and unit, so the two
        // entries are directly comparable.
        double distance = calculateDistance(dailyProgress.getSteps(), userConfig);
        String measuredIn = getDistanceUnit(userConfig.getDistanceMeasure());
        // Formats to two decimals in the device locale, so the decimal separator may be a comma.
        SpannableString distanceText = CacaoUtils.spanTwoParts(context, String.format(Locale.getDefault(), "%.2f", distance), measuredIn, R.style.SmallTextBold, R.style.SmallText);
        Stats distanceStats = new Stats(context.getString(R.string.total), distanceText);
        statsList.add(distanceStats);

        double avgDistance = calculateDistance(stepGoal, userConfig);
        SpannableString avgDistanceText = CacaoUtils.spanTwoParts(context, String.format(Locale.getDefault(), "%.2f", avgDistance), measuredIn, R.style.SmallTextBold, R.style.SmallText);
        Stats avgDistanceStats = new Stats(context.getString(R.string.goal), avgDistanceText);
        statsList.add(avgDistanceStats);

        // isToday switches both the container's first argument and the banner icon.
        return StatsContainer.create(isToday ? 4 : 3, isToday ? R.drawable.ic_pedometer : R.drawable.page_banner_pedometer, R.string.distance, statsList);
    }

    /**
     * The two returns differ only in the final flag, which is true once the percent reaches 100.
     */
    public GoalStats createGoalStats(DailyProgress dailyProgress) {
        if (dailyProgress.getPercent() >= 100) {
            return new GoalStats(getGoalIcon(dailyProgress.getPercent()), getRemainingText(dailyProgress),
                    getStepsText(dailyProgress.getPercent()), true);
        }
        return new GoalStats(getGoalIcon(dailyProgress.getPercent()), getRemainingText(dailyProgress),
                getStepsText(dailyProgress.getPercent()), false);
    }

    public StatsContainer createStepStats(int todaysSteps, int stepGoal) {
        List<Stats> statsList = new ArrayList<>();
        String stepsFormat = context.getString(R.string.stats_steps_format);
        Stats stepsToday = new Stats(context.getString(R.string.today), String.format(stepsFormat, todaysSteps));
        statsList.add(stepsToday);

        Stats stepsTarget = new Stats(context.getString(R.string.target), String.format(stepsFormat, stepGoal));
        statsList.add(stepsTarget);

        // The difference is today's steps minus the goal, so 6000 against 8000 shows -2000.
        Stats stepsDiff = new Stats(context.getString(R.string.daily_summary_steps_difference), String.format(stepsFormat, todaysSteps - stepGoal));
        statsList.add(stepsDiff);
        return StatsContainer.create(5, R.drawable.page_banner_steps, R.string.steps, statsList);
    }

    /**
     * Session count and minutes are both formatted with the steps format string, and minutes sit
     * under the goal label.
     */
    public StatsContainer createActivityStats(int todaysSessionCount, long todaysMinutes, boolean isToday) {
        List<Stats> statsList = new ArrayList<>();
        String stepsFormat = context.getString(R.string.stats_steps_format);

        Stats sessionCount = new Stats(context.getString(R.string.total), String.format(stepsFormat, todaysSessionCount));
        statsList.add(sessionCount);

        Stats timeSpent = new Stats(context.getString(R.string.goal), String.format(stepsFormat, todaysMinutes));
        statsList.add(timeSpent);

        return StatsContainer.create(isToday ? 1 : 0, isToday ? R.drawable.ic_pedometer : R.drawable.page_banner_activitiy, R.string.activity_summary_title, statsList);
    }

    /**
     * Picks the icon for the highest threshold reached among 100, 75, 50 and 25. For example, 80
     * gives the 75 percent icon, and anything under 25, including negatives, gives the 0 percent
     * one.
     */
    private int getGoalIcon(int percent) {
        if (percent >= 100) {
            return R.drawable.ad_goal_achieved;
        } else if (percent >= 75) {
            return R.drawable.ad_goal_75_percent;
        } else if (percent >= 50) {
            return R.drawable.ad_goal_50_percent;
        } else if (percent >= 25) {
            return R.drawable.ad_goal_25_percent;
        } else {
            return R.drawable.ad_goal_0_percent;
        }
    }
}
