/*
 * Averages steps over rows with a positive session count, so days without sessions don't dilute
 * the mean.
 */
package app.daysummary;

import com.fenrolor.cacao.util.ListUtils;

import java.util.List;

@Deprecated
public class AverageSteps {
    public static Long average(final List<DailyProgress> rows) {
        int sessionCount = 0;
        long sum = 0L;
        for (final DailyProgress row : ListUtils.nullToEmpty(rows)) {
            if (row.getSessionCount() > 0) {
                sessionCount++;
                sum += row.getSteps();
            }
        }
        // Integer division truncates, so 5000 and 7001 give 6000. Zero active rows return 0.
        return sessionCount > 0 ? sum / sessionCount : sum;
    }
}
