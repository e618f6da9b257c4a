package dates;

import com.fenrolor.cacao.util.DateTimeUtils;

import org.joda.time.LocalDate;

/**
 * Day checks the stress, sleep and home screens make on the selected date.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    public static boolean isToday(LocalDate date) {
        return LocalDate.now().equals(date);
    }

    public static boolean isFuture(LocalDate date) {
        return DateTimeUtils.isInFuture(date);
    }
}
