package app.addleaf;

import org.joda.time.DateTime;

/**
 * Value type holding a required start time. Equality accepts any StateData with an equal start.
 */
final class StateScreen extends ScreenStates.StateData {

    private final DateTime start;

    @Override
    public DateTime startTime() {
        return start;
    }

    @Override
    public ScreenStates.StateData.Builder builder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScreenStates.StateData) {
            ScreenStates.StateData that = (ScreenStates.StateData) o;
            return (this.start.equals(that.startTime()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same scheme as LockedLeafScreen: 1000003 XOR start.hashCode().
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

    private StateScreen(DateTime start) {
        this.start = start;
    }

    /**
     * build throws IllegalStateException naming start when it was never set. The copy constructor
     * seeds start from an existing StateData.
     */
    static final class Builder extends ScreenStates.StateData.Builder {
        private DateTime start;
        Builder() {
        }
        @Override
        public ScreenStates.StateData build() {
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
        public ScreenStates.StateData.Builder setStart(DateTime start) {
            this.start = start;
            return this;
        }

        Builder(ScreenStates.StateData source) {
            start = source.startTime();
        }
    }
}
