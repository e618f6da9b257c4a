package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Two shared buses that both hand every post to the main thread; they differ only in the
 * ThreadEnforcer passed to Bus.
 */
public final class MainThreadDispatchers {

    public static final Bus mainPrimary = new MainThreadDispatcher(ThreadEnforcer.MAIN);

    public static final Bus mainSecondary = new MainThreadDispatcher(ThreadEnforcer.ANY);

    // Posts events on the main thread, handing them over to it when called from another thread
    private static class MainThreadDispatcher extends Bus {

        /**
         * Bound to the main looper, so the handler works even when this class is first loaded off
         * the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadDispatcher(ThreadEnforcer dispatcherType) {
            super(dispatcherType);
        }

        private void deliver(Object event) {
            post(event);
        }

        /**
         * Off the main thread the event is queued and delivered later. When the queued runnable
         * runs, post is re-entered on the main thread and takes the direct branch.
         */
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(() -> deliver(event));
            }
        }

    }

}
