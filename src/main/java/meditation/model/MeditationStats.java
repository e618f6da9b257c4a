/*
 * Static helpers that average a list of per-day meditation models. Days with a zero value are
 * skipped, and the results use integer division.
 */
package meditation.model;

import androidx.collection.LruCache;
import androidx.core.util.Pair;

import com.fenrolor.cacao.util.ListUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class MeditationStats {

    private static final LruCache<Pair<LocalDate, LocalDate>, Long> cache = new LruCache<>(180);

    /**
     * Averages total minutes over days with a positive duration; inputs of 10, 0 and 20 give 30 /
     * 2 = 15. A null or all-zero list returns 0.
     */
    public static Long averageDurationInMinutes(List<UserMeditationModel> models) {
        long average = 0;
        int count = 0;
        for (UserMeditationModel model : ListUtils.nullToEmpty(models)) {
            if (model.getTotalDurationInMinutes() > 0) {
                count++;
                average += model.getTotalDurationInMinutes();
            }
        }
        return count > 0 ? average / count : average;
    }

    /**
     * Averages getTotalSessions over days with at least one session, truncating the result; 3 and
     * 4 give 7 / 2 = 3.
     */
    public static Long averageGoalPercentage(List<UserMeditationModel> models) {
        long percentageSum = 0;
        int count = 0;
        for (UserMeditationModel model : ListUtils.nullToEmpty(models)) {
            if (model.getTotalSessions() > 0) {
                count++;
                percentageSum += model.getTotalSessions();
            }
        }
        return count > 0 ? percentageSum / count : percentageSum;
    }
}
