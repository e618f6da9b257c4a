/*
 * Holds a Future and an optional callback. Running it acts only while the Future is unfinished, so
 * a run after completion does nothing.
 */
package billing;

import java.util.concurrent.Future;

/**
 * Cancels a still running task and then runs the optional timeout callback.
 */
public final class TimeoutTask implements Runnable {

    public final Runnable timeoutCallback;

    public final Future future;

    public TimeoutTask(Future future, Runnable timeoutCallback) {
        this.future = future;
        this.timeoutCallback = timeoutCallback;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable runnable = timeoutCallback;
        // cancel(true) also interrupts the task's thread if it is running. The callback fires only
        // on this path, not when the task has already finished.
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            com.google.android.gms.internal.play_billing.zza.zzk("BillingClient",
                    "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
