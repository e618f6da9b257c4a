/*
 * Checks that triggering a session timer moves its start. The timer is built from a state whose
 * start is the epoch, then told a time two seconds ago. Its state must then report that start and
 * at least 2000 ms elapsed.
 */
package app.addleaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.di.DiagnosticsReporter;
import app.di.SessionFactory;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeafVibrationScannerTest {

    @Test
    public void triggeringTheSessionTimerMovesItsStartToTheTriggerTime() {
        DateTime never = new DateTime(0L);
        LeafVibrationScanner.VibrationTimer timer = SessionFactory.create(
                new DiagnosticsReporter(LeafVibrationScanner.VibrationState.newBuilder().setStartTime(never).build()),
                VibrationTimerFactoryHolder.getInstance()).get();
        assertEquals(never, timer.state().startTime());

        DateTime started = DateTime.now().minusSeconds(2);
        // Passing a time two seconds back is what lets the elapsed check below expect at least
        // 2000 ms.
        timer.trigger().onTimeChanged(started);

        assertEquals(started, timer.state().startTime());
        assertTrue(timer.state().elapsedMillis() >= 2000);
    }
}
