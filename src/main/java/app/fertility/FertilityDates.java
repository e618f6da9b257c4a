/*
 * Fixed date offsets on Joda LocalDate used by the fertility code; LocalDate is immutable, so each
 * returns a new date and leaves its argument unchanged.
 */
package app.fertility;

import org.joda.time.LocalDate;

public class FertilityDates {
    public static LocalDate plusThirteenDays(LocalDate date) {
        return date.plusDays(13);
    }

    public static LocalDate minusFiveDays(LocalDate date) {
        return date.minusDays(5);
    }

    public static LocalDate plusTwentyTwoWeeks(LocalDate date) {
        return date.plusWeeks(22);
    }

    public static LocalDate minusFourteenDays(LocalDate date) {
        return date.minusDays(14);
    }

    public static LocalDate minusEighteenDays(LocalDate date) {
        // Steps back fourteen days and then four more, eighteen days in all.
        return minusFourteenDays(date).minusDays(4);
    }

    public static LocalDate plusThreeHundredDays(LocalDate date) {
        return date.plusDays(300);
    }
}
