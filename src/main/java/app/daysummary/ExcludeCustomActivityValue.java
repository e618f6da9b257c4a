/*
 * Concrete implementation of the activity-exclusion value: the nested builder collects the three
 * properties, checks that none is null, and only then calls the private constructor. Because
 * build() rejects nulls, every instance holds non-null fields, which lets equals and hashCode
 * dereference them without checks.
 */
package app.daysummary;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDateTime;

final class ExcludeCustomActivityValue extends ExcludeCustomActivity {

    private final String activityTypeId;
    private final LocalDateTime fromTime;
    private final LocalDateTime toTime;

    /**
     * Private, so instances come only from the builder's build().
     */
    private ExcludeCustomActivityValue(String activityTypeId,
                                       LocalDateTime fromTime,
                                       LocalDateTime toTime) {
        this.activityTypeId = activityTypeId;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    @JsonProperty("customActivityTypeId")
    @Override
    public String customActivityTypeId() {
        return activityTypeId;
    }

    @JsonProperty("from")
    @Override
    public LocalDateTime from() {
        return fromTime;
    }

    @JsonProperty("to")
    @Override
    public LocalDateTime to() {
        return toTime;
    }

    @Override
    public String toString() {
        return "ExcludeCustomActivity{"
                + "customActivityTypeId=" + activityTypeId
                + ", from=" + fromTime
                + ", to=" + toTime
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ExcludeCustomActivity, comparing through its accessors rather than this
        // class's fields.
        if (o instanceof ExcludeCustomActivity) {
            ExcludeCustomActivity that = (ExcludeCustomActivity) o;
            return this.activityTypeId.equals(that.customActivityTypeId())
                    && this.fromTime.equals(that.from())
                    && this.toTime.equals(that.to());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, and for each field multiplies by 1000003 then XORs in the field's hash, so
        // field order affects the result.
        int h = 1;
        h *= 1000003;
        h ^= this.activityTypeId.hashCode();
        h *= 1000003;
        h ^= this.fromTime.hashCode();
        h *= 1000003;
        h ^= this.toTime.hashCode();
        return h;
    }

    /**
     * Package-private and named as the Jackson deserialization builder. Reusing one instance keeps
     * earlier values for later build calls.
     */
    static final class ExcludeCustomActivityValueBuilder extends ExcludeCustomActivity.ExcludeCustomActivityBuilder {
        private String activityTypeId;
        private LocalDateTime fromTime;
        private LocalDateTime toTime;
        ExcludeCustomActivityValueBuilder() {
        }
        @Override
        public ExcludeCustomActivityBuilder customActivityTypeId(String activityTypeId) {
            this.activityTypeId = activityTypeId;
            return this;
        }
        @Override
        public ExcludeCustomActivityBuilder from(LocalDateTime fromTime) {
            this.fromTime = fromTime;
            return this;
        }
        @Override
        public ExcludeCustomActivityBuilder to(LocalDateTime toTime) {
            this.toTime = toTime;
            return this;
        }
        @Override
        public ExcludeCustomActivity build() {
            // Appends the name of each unset property, so setting only from gives "Missing
            // required properties: customActivityTypeId to".
            String missing = "";
            if (this.activityTypeId == null) {
                missing += " customActivityTypeId";
            }
            if (this.fromTime == null) {
                missing += " from";
            }
            if (this.toTime == null) {
                missing += " to";
            }
            // Throws on any gap rather than building a partial value.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ExcludeCustomActivityValue(
                    this.activityTypeId,
                    this.fromTime,
                    this.toTime);
        }
    }

}
