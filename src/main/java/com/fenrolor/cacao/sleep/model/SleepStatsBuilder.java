/*
 * Turns raw sleep figures into display-ready stats and goal text, using the given Context for
 * every string, style and drawable lookup. Percent stats compare deep and light sleep with
 * last-week values, and duration stats turn milliseconds into styled hour text. Past days with no
 * data show "-", while today keeps its zero values. Goal stats use a score of 100 as the single
 * threshold for the icon, the message and the achieved flag. The praise shown for a full score is
 * picked pseudo-randomly but seeded by the day, so the same night always gets the same text.
 */
package com.fenrolor.cacao.sleep.model;

import android.content.Context;
import android.text.SpannableString;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.GoalStats;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.Stats;
import com.fenrolor.cacao.model.StatsContainer;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SleepStatsBuilder {
  /**
   * The only state, used for all resource lookups; the Context must stay usable for as long as
   * this builder is called.
   */
  private Context context;

  public SleepStatsBuilder(Context context) {
    this.context = context;
  }

  /**
   * A score of 100 or more gets a day-seeded praise message; a lower score gets the time still
   * missing from the goal. Example: 25,200,000 ms asleep is 420 minutes, and with a 480-minute
   * goal the text shows 60 minutes missing out of 480.
   */
  private String describeSleepDuration(SleepSession session, LeafGoal goal) {
    if (session.getSleepScore() >= 100) {
      return randomMessage(session.getStart());
    } else {
      // The two integer divisions truncate, so 89,999 ms counts as 1 minute and anything under
      // 60,000 ms counts as 0.
      long sleepDuration = session.getTotalSleep() / 1000 / 60;
      long remainingSleep = goal.getSleepMinutes() - sleepDuration;
      return String.format(context.getString(R.string.score_not_achieved),
          DateTimeUtils.formatDurationShort(context, remainingSleep),
          DateTimeUtils.formatDurationShort(context, goal.getSleepMinutes()));
    }
  }

  /**
   * Scores below 100 are formatted into the text; 100 and anything above it share one fixed
   * string, so a score of 120 reads the same as 100.
   */
  private String describeScoreCount(int score) {
    if (score < 100)
      return String.format(context.getString(R.string.last_sleep_score), score);
    else
      return context.getString(R.string.last_sleep_score_100);
  }

  /**
   * Seeding with the start-of-day millis in the DateTime's own zone makes every session that
   * starts on the same day draw the same index, so the message stays stable across redraws.
   */
  private String randomMessage(DateTime date) {
    long timestamp = date.withTimeAtStartOfDay().getMillis();
    Random random = new Random(timestamp);

    // nextInt(21) returns 0 to 20, and each of these values has a case; the bound has to grow with
    // the list for a new message to appear.
    switch (random.nextInt(21)) {
      case 0:
        return context.getString(R.string.you_are_a_sleep_champ);
      case 1:
        return context.getString(R.string.great_namaste);
      case 2:
        return context.getString(R.string.sleep_time_all_the_time);
      case 3:
        return context.getString(R.string.be_the_best_version_of_yourself);
      case 4:
        return context.getString(R.string.excellent);
      case 5:
        return context.getString(R.string.just_great);
      case 6:
        return context.getString(R.string.gratulation_yo_have_your_full_night_of_sleep);
      case 7:
        return context.getString(R.string.you_have_all_the_energy_you_need_today);
      case 8:
        return context.getString(R.string.when_you_had_a_good_night_of_sleep_you_feel_good);
      case 9:
        return context.getString(R.string.you_looks_great_today);
      case 10:
        return context.getString(R.string.you_slept_like_a_baby);
      case 11:
        return context.getString(R.string.this_is_your_sleep_and_this_is_amazing);
      case 12:
        return context.getString(R.string.you_are_ruling_your_world);
      case 13:
        return context.getString(R.string.you_are_awesome);
      case 14:
        return context.getString(R.string.you_get_a_100_score);
      case 15:
        return context.getString(R.string.on_the_way_to_your_great_life);
      case 16:
        return context.getString(R.string.you_have_great_power_today);
      case 17:
        return context.getString(R.string.consistancy_is_the_key);
      case 18:
        return context.getString(R.string.perfect_sleep_stats);
      case 19:
        return context.getString(R.string.you_are_great);
      case 20:
        return context.getString(R.string.awesome);
      default:
        return "";
    }
  }

  /**
   * All four sleep inputs must share one unit, because only their ratios are used. Example: 90
   * deep minutes against 120 last week gives 0.75, which truncates to 75%.
   */
  public StatsContainer createPercentStats(long deepSleep, long deepSleepLastWeek, long lightSleep, long lightSleepLastWeek, LocalDate date, boolean isNap) {
    List<Stats> resultStats = new ArrayList<>();

    SpannableString resultText;
    // Float division keeps the fraction before the int cast. With 0 against 0 the result is NaN,
    // which casts to 0; that is the case the "-" checks below detect.
    int deepSleepPercentage = (int) ((deepSleep / (float) deepSleepLastWeek) * 100);
    int lightSleepPercentage = (int) ((lightSleep / (float) lightSleepLastWeek) * 100);

    // Deep sleep
    resultText = CacaoUtils.spanTwoParts(context, String.valueOf(deepSleepPercentage), "%",
        R.style.Style_Bella_TitleMediumBold, R.style.Style_Bella_SmallRegular);
    // If no deep sleep was detected during the night - and date is not today then show '-' instead of %
    if (deepSleepPercentage == 0 && deepSleepLastWeek == 0 && !date.equals(new LocalDate())) {
      // "-" appears only when there is no deep sleep, no last-week value and the date is not the
      // device's current local date; for today the same data shows "0%".
      resultStats.add(new Stats(context.getString(R.string.title_deep_sleep), "-"));
    } else {
      resultStats.add(new Stats(context.getString(R.string.title_deep_sleep), resultText));
    }

    // Light sleep
    resultText = CacaoUtils.spanTwoParts(context, String.valueOf(lightSleepPercentage), "%",
        R.style.Style_Bella_TitleMediumBold, R.style.Style_Bella_SmallRegular);
    // If no light sleep was detected during the night - and date is not today then show '-' instead of %
    if (lightSleepPercentage == 0 && lightSleepLastWeek == 0 && !date.equals(new LocalDate())) {
      // Same rule as deep sleep: a past date with zero light sleep and a zero last-week value
      // shows "-".
      resultStats.add(new Stats(context.getString(R.string.title_light_sleep), "-"));
    } else {
      resultStats.add(new Stats(context.getString(R.string.title_light_sleep), resultText));
    }

    int iconLightRes;
    // The only use of isNap apart from the first argument of create: it picks the nap or night
    // icon.
    if (isNap) {
      iconLightRes = R.drawable.ic_smallicon_nap;
    } else{
      iconLightRes = R.drawable.ic_smallicon_night;
    }

    return StatsContainer.create(isNap ? 8 : 7, iconLightRes, R.string.sleep_quality, resultStats);
  }

  /**
   * The achieved flag, the icon and the message all use the same threshold of 100, so they always
   * agree with one another.
   */
  public GoalStats createGoalStats(SleepSession session, LeafGoal goal) {
    int sleepScore = session.getSleepScore();
    boolean achieved = sleepScore >= 100;
    return new GoalStats(iconForProgress(sleepScore), describeSleepDuration(session, goal),
        describeScoreCount(sleepScore), achieved);
  }

  /**
   * Both inputs are in milliseconds and are turned into whole minutes before styling. Example:
   * 27,000,000 ms becomes 450 minutes.
   */
  public StatsContainer createDurationStats(long avgBedduration, long avgSleepDuration, LocalDate date) {
    List<Stats> resultStats = new ArrayList<>();

    SpannableString resultText;
    //Bed duration
    long avgBedDurationMinutes= avgBedduration / 60 / 1000;
    resultText = DateTimeUtils.styleDurationHours(context, avgBedDurationMinutes,
        R.style.Style_Bella_TitleMediumBold, R.style.Style_Bella_SmallRegular);
    // If no bed duration detected during the night - and date is not today then show '-' instead of value
    if (!date.equals(new LocalDate()) && avgBedduration == 0) {
      resultText = SpannableString.valueOf("-");
    }
    resultStats.add(new Stats(context.getString(R.string.title_bed_duration), resultText));

    //Sleep duration
    long avgSleepDurationMinutes= avgSleepDuration / 60 / 1000;
    resultText = DateTimeUtils.styleDurationHours(context, avgSleepDurationMinutes,
        R.style.Style_Bella_TitleMediumBold, R.style.Style_Bella_SmallRegular);
    // If no sleep duration detected during the night - and date is not today then show '-' instead of value
    if (!date.equals(new LocalDate()) && avgSleepDuration == 0 && avgBedduration == 0) {
      resultText = SpannableString.valueOf("-");
    }
    resultStats.add(new Stats(context.getString(R.string.title_sleep_duration), resultText));

    return StatsContainer.create(6, R.drawable.ic_smallicon_timeinbed, R.string.time_in_bed, resultStats);
  }

  /**
   * Picks the highest band the progress reaches. Example: 74 falls in the 50 band and 100 or more
   * gives the full icon, while anything below 25, including negative values, gives the empty icon.
   */
  private int iconForProgress(int progress) {
    if (progress >= 100) {
      return R.drawable.birdie_ic_100percent;
    } else if (progress >= 75) {
      return R.drawable.birdie_ic_75percent;
    } else if (progress >= 50) {
      return R.drawable.birdie_ic_50percent;
    } else if (progress >= 25) {
      return R.drawable.birdie_ic_25percent;
    } else return R.drawable.birdie_ic_0percent;
  }
}
