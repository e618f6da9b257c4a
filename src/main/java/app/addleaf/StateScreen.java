/*
 * Immutable VibrationState holding one start DateTime, which can only be built through the nested
 * Builder, and the Builder rejects a missing start. builder() returns a Builder seeded from an
 * existing state, so a copy can be made with a changed start. equals accepts any VibrationState
 * whose startTime is equal.
 */
package app.addleaf;

import org.joda.time.DateTime;

final class StateScreen extends LeafVibrationScanner.VibrationState {

    private final DateTime start;

    @Override
    public DateTime startTime() {
        return start;
    }

    @Override
    public LeafVibrationScanner.VibrationState.Builder builder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LeafVibrationScanner.VibrationState) {
            LeafVibrationScanner.VibrationState that = (LeafVibrationScanner.VibrationState) o;
            return (this.start.equals(that.startTime()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.start.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "State{"
                + "start=" + start
                + "}";
    }

    /**
     * The constructor is private, so every instance comes from Builder.build, which guarantees
     * start is non-null for equals and hashCode.
     */
    private StateScreen(DateTime start) {
        this.start = start;
    }

    static final class Builder extends LeafVibrationScanner.VibrationState.Builder {
        private DateTime start;
        Builder() {
        }
        @Override
        public LeafVibrationScanner.VibrationState build() {
            // Collects the names of unset properties. With no start, the message is "Missing
            // required properties: start".
            String missing = "";
            if (this.start == null) {
                missing += " start";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new StateScreen(start);
        }
        @Override
        public LeafVibrationScanner.VibrationState.Builder setStart(DateTime start) {
            this.start = start;
            return this;
        }

        /**
         * Copy constructor used by builder(). It takes the source's startTime without checking it.
         */
        Builder(LeafVibrationScanner.VibrationState source) {
            start = source.startTime();
        }
    }
}
