// Stand-in for Square Flow 0.12 (com.squareup.flow:flow, not served here): an immutable stack of
// screen keys, the last pushed on top, as the app's flows build and read it.
package flow;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class History {
    private static final String KEYS = "flow.History.keys";

    private final List<Object> keys;

    private History(List<Object> keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
    }

    public static Builder emptyBuilder() {
        return new Builder(Collections.emptyList());
    }

    public int size() {
        return keys.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T top() {
        if (keys.isEmpty()) {
            throw new IllegalStateException("empty history");
        }
        return (T) keys.get(keys.size() - 1);
    }

    public Builder buildUpon() {
        return new Builder(keys);
    }

    boolean contains(Object key) {
        return keys.contains(key);
    }

    Bundle toBundle(StateParceler parceler) {
        ArrayList<Parcelable> wrapped = new ArrayList<>();
        for (Object key : keys) {
            wrapped.add(parceler.wrap(key));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEYS, wrapped);
        return bundle;
    }

    static History fromBundle(Bundle bundle, StateParceler parceler) {
        Builder builder = emptyBuilder();
        for (Parcelable parcelable : bundle.<Parcelable>getParcelableArrayList(KEYS)) {
            builder.push(parceler.unwrap(parcelable));
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return keys.toString();
    }

    public static final class Builder {
        private final List<Object> keys;

        private Builder(List<Object> keys) {
            this.keys = new ArrayList<>(keys);
        }

        public Builder push(Object key) {
            if (key == null) {
                throw new NullPointerException("key");
            }
            keys.add(key);
            return this;
        }

        /** Removes and returns the top key. */
        public Object pop() {
            if (keys.isEmpty()) {
                throw new IllegalStateException("Cannot pop from an empty builder");
            }
            return keys.remove(keys.size() - 1);
        }

        public History build() {
            return new History(keys);
        }
    }
}
