/*
 * An immutable ordered list of values, filled through Builder. add and addAll append in order and
 * keep duplicates, and build copies the list, so later builder calls don't reach a vector that is
 * already built.
 */
package vectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of feature values (or of their weights), paired with another vector by position.
 */
public final class FeatureVector<T> {
    private final List<T> values;

    private FeatureVector(List<T> values) {
        // Wrapped read-only, so callers of values() can't change the vector.
        this.values = Collections.unmodifiableList(values);
    }

    public List<T> values() {
        return values;
    }

    public static final class Builder<T> {
        private final List<T> values = new ArrayList<>();

        public Builder<T> add(T value) {
            values.add(value);
            return this;
        }

        public Builder<T> addAll(Collection<T> more) {
            values.addAll(more);
            return this;
        }

        public FeatureVector<T> build() {
            return new FeatureVector<>(new ArrayList<>(values));
        }
    }
}
