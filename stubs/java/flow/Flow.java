// Stand-in for Square Flow 0.12 (com.squareup.flow:flow, not served here): holds one activity's
// history and hands each change to the dispatcher as a traversal, one at a time; changes asked for
// while a traversal runs, or while no dispatcher is set, wait in order.
package flow;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Flow {
    static final String SERVICE = "flow.Flow";

    public enum Direction {
        FORWARD, BACKWARD, REPLACE
    }

    public interface Dispatcher {
        void dispatch(Traversal traversal, TraversalCallback callback);
    }

    public interface TraversalCallback {
        void onTraversalCompleted();
    }

    public static final class Traversal {
        /** The history before the change; null for the first traversal after a dispatcher is set. */
        public final History origin;
        public final History destination;
        public final Direction direction;

        Traversal(History origin, History destination, Direction direction) {
            this.origin = origin;
            this.destination = destination;
            this.direction = direction;
        }
    }

    /** A change asked for, worked out against the history it finds when its turn comes. */
    private interface Move {
        /** Returns the traversal to dispatch, or null when there is nothing to do. */
        Traversal apply(History current);
    }

    private History history;
    private Dispatcher dispatcher;
    private final Deque<Move> pending = new ArrayDeque<>();
    private Traversal running;

    Flow(History history) {
        this.history = history;
    }

    public static Flow get(Context context) {
        Object flow = context.getSystemService(SERVICE);
        if (!(flow instanceof Flow)) {
            throw new IllegalStateException("No Flow in the context " + context);
        }
        return (Flow) flow;
    }

    public static Flow get(View view) {
        return get(view.getContext());
    }

    public History getHistory() {
        return history;
    }

    /** Sets the dispatcher; with nothing waiting, it is handed the current history at once. */
    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        if (running == null && pending.isEmpty()) {
            pending.add(current -> new Traversal(null, current, Direction.REPLACE));
        }
        next();
    }

    public void removeDispatcher(Dispatcher dispatcher) {
        if (this.dispatcher == dispatcher) {
            this.dispatcher = null;
        }
    }

    public void setHistory(final History history, final Direction direction) {
        move(current -> new Traversal(current, history, direction));
    }

    /**
     * Shows key: a key equal to the top is replaced by itself, a key further down is gone back to,
     * any other key is pushed.
     */
    public void set(final Object key) {
        move(current -> {
            if (key.equals(current.top())) {
                return new Traversal(current, current, Direction.REPLACE);
            }
            History.Builder builder = current.buildUpon();
            if (current.contains(key)) {
                while (!key.equals(builder.pop())) {
                    // drops the keys above key
                }
                return new Traversal(current, builder.push(key).build(), Direction.BACKWARD);
            }
            return new Traversal(current, builder.push(key).build(), Direction.FORWARD);
        });
    }

    /** Pops the top key; false when there is nothing to go back to. */
    public boolean goBack() {
        boolean canGoBack = history.size() > 1 || running != null || !pending.isEmpty();
        if (!canGoBack) {
            return false;
        }
        move(current -> {
            if (current.size() <= 1) {
                return null;
            }
            History.Builder builder = current.buildUpon();
            builder.pop();
            return new Traversal(current, builder.build(), Direction.BACKWARD);
        });
        return true;
    }

    private void move(Move move) {
        pending.add(move);
        next();
    }

    private void next() {
        while (running == null && dispatcher != null && !pending.isEmpty()) {
            Traversal traversal = pending.poll().apply(history);
            if (traversal == null) {
                continue;
            }
            running = traversal;
            dispatcher.dispatch(traversal, new TraversalCallback() {
                private boolean done;

                @Override
                public void onTraversalCompleted() {
                    if (done) {
                        throw new IllegalStateException("Traversal already completed");
                    }
                    done = true;
                    history = traversal.destination;
                    running = null;
                    next();
                }
            });
        }
    }
}
