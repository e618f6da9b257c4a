/*
 * Averages minutes over rows with a positive session count, and a null list counts as empty.
 */
package app.daysummary;

import com.fenrolor.cacao.util.ListUtils;

import java.util.List;

@Deprecated
public class AverageDuration {
    public static Long average(final List<DailyProgress> rows) {
        int sessionCount = 0;
        long duration = 0L;
        for (final DailyProgress row : ListUtils.nullToEmpty(rows)) {
            if (row.getSessionCount() > 0) {
                sessionCount++;
                duration += row.getMinutes();
            }
        }
        // Integer division truncates, so 30 and 45 minutes give 37. With no active rows the zero
        // sum is returned.
        return sessionCount > 0 ? duration / sessionCount : duration;
    }
}
