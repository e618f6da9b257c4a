/*
 * Describes a pregnancy as a start date plus a UserState, and works out its end date and date
 * range from that state. The concrete class and its builder are AutoValue_Pregnancy, reached
 * through builder() or create(). End dates are resolved in this order: the real end date if one is
 * set, then the expected end date. When asked to, the result is held at today once the expected
 * end date has passed. isWithinPregnancy uses that resolved end to decide whether a date falls
 * inside.
 */
package app.pregnancy;

import com.fenrolor.cacao.model.UserState;
import com.google.auto.value.AutoValue;

import java.util.Date;

import org.joda.time.LocalDate;

@AutoValue
public abstract class Pregnancy2 {

  public static PregnancyBuilder builder() {
    return new AutoValue_Pregnancy.Builder();
  }

  public static Pregnancy2 create(LocalDate start, UserState userState) {
    return builder().setStart(start)
      .setUserState(userState)
      .build();
  }

  public abstract LocalDate getStart();
  public abstract UserState getUserState();

  // public helpers:

  public LocalDate getEndDate() {
    return resolveEndDate(true);
  }

  /**
   * If setToExisting is true and there is no real end, the expected end is returned until it
   * passes. After that the result is today. For example, if the expected end was three days ago,
   * today is returned.
   */
  public LocalDate resolveEndDate(boolean setToExisting) {
    Date realEnd = getUserState().getRealEndDate();
    if (realEnd != null) {
      return new LocalDate(realEnd);
    }
    if (!setToExisting) {
      return getExpectedEndDate();
    }
    final LocalDate today = LocalDate.now();
    // return expected date if not ended already, otherwise return today
    return !today.isAfter(getExpectedEndDate()) ? getExpectedEndDate() : today;
  }

  public boolean isWithinPregnancy(LocalDate date) {
    Date realEnd = getUserState().getRealEndDate();
    if (realEnd != null) {
      // With a real end date set, the end day itself is excluded from the range; without one, the
      // end day counts.
      return date.equals(getStart()) || (date.isAfter(getStart()) && date.isBefore(getEndDate()));
    }
    return date.equals(getStart()) || date.equals(getEndDate()) || (date.isAfter(getStart()) && date.isBefore(getEndDate()));
  }

  public boolean isPregnantToday() {
        return isWithinPregnancy(LocalDate.now());
  }

  public LocalDate getExpectedEndDate() {
    // Converts the stored java.util.Date to a LocalDate through Joda's Date constructor.
    return new LocalDate(getUserState().getExpectedEndDate());
  }

  // Auto value builder
  public static abstract class PregnancyBuilder {
    public abstract PregnancyBuilder setStart(LocalDate start);
    public abstract PregnancyBuilder setUserState(UserState userState);
    public abstract Pregnancy2 build();
  }
}
