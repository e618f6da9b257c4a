package app.status;

import ch.qos.logback.core.spi.e_2;
import ch.qos.logback.core.spi.i_2;
import ch.qos.logback.core.util.m_2;

import java.io.PrintStream;
import java.util.List;

/**
 * Abstract StatusPrinter.
 *
 */
abstract class AbstractStatusPrinter extends e_2 implements StatusListener, i_2 {

    boolean started = false;
    /**
     * For retrospective information, time in the past from which status
     * messages will be printed.
     */
    long retrospectionMillis = 300;

    private void printStatus(Status2 status) {
        StringBuilder sb = new StringBuilder();
        m_2.b(sb, "", status);
        getPrintStream().print(sb);
    }

    private void printRetrospective() {
        if (b == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<Status2> statusList = b.getStatusManager().getCopyOfStatusList();
        for (Status2 status : statusList) {
            long timeElapsedInMillis = now - status.getTimestamp();
            // The comparison is strict: with now at 10000, a status stamped 9750 (250 ms old) is
            // replayed, but one stamped 9700 (300 ms old) is not.
            if (timeElapsedInMillis < retrospectionMillis) {
                printStatus(status);
            }
        }
    }

    /**
     * Print on the output stream. This method does nothing if the printer is
     * not started.
     *
     * @param status the message to print
     */
    @Override
    public void addStatusEvent(Status2 status) {
        if (!started) {
            return;
        }
        printStatus(status);
    }

    abstract protected PrintStream getPrintStream();

    @Override
    public boolean o() {
        return started;
    }

    /**
     * Start outputting status messages.
     */
    @Override
    public void start() {
        // This is set before the replay so that events delivered from now on pass the check in
        // addStatusEvent.
        started = true;
        // A window of zero or less skips the replay entirely.
        if (retrospectionMillis > 0) {
            printRetrospective();
        }
    }

    /**
     * Stop outputting status messages.
     */
    @Override
    public void stop() {
        started = false;
    }
}
