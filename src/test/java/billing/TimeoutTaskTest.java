/*
 * Checks TimeoutTask on two futures. Run on an unfinished future, it cancels it and calls the
 * callback once. Run on an already completed future, it leaves the callback count unchanged.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutTaskTest {

    @Test
    public void aPendingTaskIsCancelledAndReportedButAFinishedOneIsLeftAlone() {
        AtomicInteger timeouts = new AtomicInteger();
        CompletableFuture<Void> pending = new CompletableFuture<>();
        new TimeoutTask(pending, timeouts::incrementAndGet).run();
        assertTrue(pending.isCancelled());
        assertEquals(1, timeouts.get());

        new TimeoutTask(CompletableFuture.completedFuture(null), timeouts::incrementAndGet).run();
        // Still 1: the completed future caused no callback.
        assertEquals(1, timeouts.get());
    }
}
