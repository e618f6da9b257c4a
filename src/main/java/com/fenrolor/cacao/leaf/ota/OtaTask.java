/*
 * Base class for OTA steps. run blocks in awaitDone until a listener calls signalDone, a timeout
 * passes, or interruptThread makes the wait throw InterruptedException.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;

public abstract class OtaTask<T> {

    protected final Context context;
    private Object lock = new Object();

    private final OtaCallbacks callbacks;

    private Thread thread;

    private boolean done = false;

    public OtaTask(Context context, OtaCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        // interruptThread interrupts the thread that constructed the task, so a task must be
        // created on the thread that later calls run.
        thread = Thread.currentThread();
    }

    final void interruptThread() {
        thread.interrupt();
    }

    public final Context getContext() {
        return context;
    }

    public final OtaCallbacks getCallbacks() {
        return this.callbacks;
    }

    final void signalDone() {
        this.done = true;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    // Waits once for a signal (or the timeout); a negative timeout waits without limit.
    final void awaitDone(long timeout) throws InterruptedException {
        synchronized (this.lock) {
            try {
                // A signalDone before awaitDone skips the wait. Any wake-up ends the loop, and
                // finally resets done for the next wait. A timeout of 0 waits without limit, as
                // Object.wait(0) does.
                while (!this.done) {
                    if (timeout >= 0) {
                        this.lock.wait(timeout);
                    } else {
                        this.lock.wait();
                    }
                    this.done = true;
                }
            } finally {
                this.done = false;
            }
        }
    }

    public abstract T run() throws InterruptedException;

    public void cleanup() {
    }

}
