/*
 * Averages steps or active minutes over activity records, skipping records where both numbers are
 * zero or below; an empty or all-inactive collection yields 0.
 */
package steps;

import com.google.auto.value.AutoValue;

import java.util.Collection;

import java8.util.function.ToIntFunction;
import java8.util.stream.StreamSupport;

public class ActivityAverages {

  @AutoValue
  public static abstract class ActivityData {
    public static ActivityData create(int steps, int activeMinutes) {
      return new ActivityDataImpl(steps, activeMinutes);
    }

    public abstract int getSteps();

    public abstract int getActiveMinutes();

    public boolean hasActivity() {
      return getSteps() > 0 || getActiveMinutes() > 0;
    }
  }

  private int averageOf(final Collection<ActivityData> records, final ToIntFunction<ActivityData> toInt) {
    // The double average is truncated: records (100, 0), (0, 0) and (51, 3) give steps 151 / 2 =
    // 75 and active minutes 3 / 2 = 1.
    return (int) StreamSupport.stream(records).filter(ActivityData::hasActivity)
        .mapToInt(toInt).average().orElse(0.0);
  }

  public int averageActiveMinutes(final Collection<ActivityData> records) {
    return averageOf(records, ActivityData::getActiveMinutes);
  }

  public int averageSteps(final Collection<ActivityData> records) {
    return averageOf(records, ActivityData::getSteps);
  }
}
