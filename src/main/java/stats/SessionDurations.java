package stats;

import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Meditation minutes of a list of completed sessions, each counted from its start to its end (as
 * the manual meditation editor reads a session's length).
 */
public class SessionDurations {

    public static long totalMinutes(List<MeditationSessionData> sessions) {
        long millis = 0;
        for (MeditationSessionData session : sessions) {
            millis += session.end() - session.start();
        }
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }
}
