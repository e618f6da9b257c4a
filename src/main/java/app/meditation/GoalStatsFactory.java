/*
 * Builds the statistic tiles and the daily goal card for the meditation screen from raw numbers
 * and a day's meditation record. The two stats methods format an average and a running total into
 * labelled Stats entries and wrap them in a StatsContainer with a fixed tile icon and title.
 * createGoalStats reads the day's goal percentage once and derives the icon, title and subtitle
 * from it through the private helpers. For a finished goal the subtitle is a quote chosen from a
 * string array with a date-seeded Random, so the same day always shows the same quote.
 */
package app.meditation;

import android.content.Context;
import android.text.SpannableString;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.GoalStats;
import com.fenrolor.cacao.model.Stats;
import com.fenrolor.cacao.model.StatsContainer;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.joda.time.LocalDate;

import meditation.model.UserMeditationModel;

public class GoalStatsFactory {

    private Context context;

    public GoalStatsFactory(Context context) {
        this.context = context;
    }

    /**
     * Both values go through the same hour-style formatter with the same two text styles, so
     * average and total render alike; the list order (average first, then total) is the display
     * order.
     */
    public StatsContainer createMinutesStats(
            long meditationAvg,
            long totalMinutesCurrent) {
        List<Stats> statsList = new ArrayList<>();
        SpannableString average = DateTimeUtils.styleDurationHours(
                context,
                meditationAvg,
                R.style.CustomUnitStyle,
                R.style.UnitStyle
        );
        statsList.add(new Stats(context.getString(R.string.meditation_average), average));
        SpannableString minutes = DateTimeUtils.styleDurationHours(
                context,
                totalMinutesCurrent,
                R.style.CustomUnitStyle,
                R.style.UnitStyle
        );
        statsList.add(new Stats(context.getString(R.string.meditation_mindful_minutes), minutes));
        return StatsContainer.create(9, R.drawable.ic_tile_minutes_48px, R.string.title_duration,
                statsList);
    }

    /**
     * The completion flag is true exactly when the percentage reaches 100, the same threshold the
     * helpers use to switch to the finished icon, title and quote.
     */
    public GoalStats createGoalStats(UserMeditationModel meditation) {
        int dayGoalPercentage = meditation.getGoalPercentage();
        if (dayGoalPercentage >= 100) {
            return new GoalStats(iconForProgress(dayGoalPercentage), buildSubtitle(meditation), buildTitle(dayGoalPercentage), true);

        } else {
            return new GoalStats(iconForProgress(dayGoalPercentage), buildSubtitle(meditation), buildTitle(dayGoalPercentage), false);
        }
    }

    /**
     * Counts are shown as plain decimal strings, unlike the minute tile which applies span
     * styling.
     */
    public StatsContainer createCountStats(long meditationAvg,
                                           long totalSessionCurrent) {
        List<Stats> stats = new ArrayList<>();
        stats.add(new Stats(context.getString(R.string.meditation_average), String.valueOf(meditationAvg)));
        stats.add(new Stats(context.getString(R.string.meditation_total_sessions), String.valueOf(totalSessionCurrent)));
        return StatsContainer.create(10, R.drawable.ic_tile_meditate_48px, R.string.goal_session, stats);
    }

    /**
     * Thresholds are checked from highest to lowest, so a value takes the largest bucket it
     * reaches: 60 gives the 50 icon, 100 or more the finished icon, and anything under 25,
     * negatives included, the start icon.
     */
    private int iconForProgress(int dayGoalPercentage) {
        if (dayGoalPercentage >= 100) {
            return R.drawable.ic_goal_100;
        } else if (dayGoalPercentage >= 75) {
            return R.drawable.ic_goal_75;
        } else if (dayGoalPercentage >= 50) {
            return R.drawable.ic_goal_50;
        } else if (dayGoalPercentage >= 25) {
            return R.drawable.ic_goal_25;
        }

        return R.drawable.ic_goal_start;
    }

    private String buildSubtitle(UserMeditationModel meditation) {
        if (meditation.getGoalPercentage() >= 100) {
            return pickRandomQuote(meditation.getDate());
        }

        // The minutes goal and the minutes done are each truncated to int before subtracting: a
        // goal of 20 with 12.7 minutes done leaves 20 - 12 = 8, and that 8 also picks the plural
        // form.
        if (meditation.hasMinutesPerDayUnit()) {
            int remainingMinutesToGoal = (int) meditation.getGoal().value() -
                    (int) meditation.getTotalDurationInMinutes();
            return context.getResources().getQuantityString(R.plurals.meditation_notification_more_minutes,
                    remainingMinutesToGoal, remainingMinutesToGoal);
        }

        // For session goals the remaining count keeps its sign as computed; only a remainder of
        // exactly 1 switches to the singular string.
        long remainingSessionToGoal = (int) meditation.getGoal().value() -
                meditation.getTotalSessions();

        String subTitle = String.format(context.getString(R.string.meditation_remaining),
                remainingSessionToGoal);

        if (remainingSessionToGoal == 1) {
            subTitle = String.format(context.getString(R.string.meditation_remaining_singular),
                    remainingSessionToGoal);
        }
        return subTitle;
    }

    /**
     * Progress under 100 is formatted into the progress string; 100 or more gives the fixed done
     * text.
     */
    private String buildTitle(int progress) {
        if (progress < 100) {
            return String.format(context.getString(R.string.meditation_goal_progress), progress);
        }

        return context.getString(R.string.meditation_done);
    }

    private String pickRandomQuote(LocalDate date) {
        // The seed is the start of the given day in the default time zone, so every call for one
        // date returns the same quote; an empty array would make nextInt(0) throw
        // IllegalArgumentException.
        long millis = date.toDateTimeAtStartOfDay().getMillis();
        String[] quotes = context.getResources().getStringArray(R.array.meditation_goal_completed_array);
        return quotes[new Random(millis).nextInt(quotes.length)];
    }
}
