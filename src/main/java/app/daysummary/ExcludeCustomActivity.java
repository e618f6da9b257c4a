/*
 * Immutable value naming a custom activity type and a from–to time range. It is created either
 * through builder() or by Jackson, which the deserialize annotation routes through the concrete
 * builder's property setters.
 */
package app.daysummary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import org.joda.time.LocalDateTime;

@AutoValue
@JsonDeserialize(builder = ExcludeCustomActivityValue.ExcludeCustomActivityValueBuilder.class)
public abstract  class ExcludeCustomActivity {

    @JsonProperty("customActivityTypeId")
    public abstract String customActivityTypeId();

    @JsonProperty("from")
    public abstract LocalDateTime from();

    @JsonProperty("to")
    public abstract LocalDateTime to();

    /**
     * Each call returns a fresh builder, and build() throws if any of the three properties is
     * still unset.
     */
    public static ExcludeCustomActivityBuilder builder() {
        return new ExcludeCustomActivityValue.ExcludeCustomActivityValueBuilder();
    }

    /**
     * Setters return the builder for chaining, and their JSON names match the accessors'.
     */
    public abstract static class ExcludeCustomActivityBuilder {

        @JsonProperty("customActivityTypeId")
        public abstract ExcludeCustomActivityBuilder customActivityTypeId(String customActivityId);
        @JsonProperty("from")
        public abstract ExcludeCustomActivityBuilder from(LocalDateTime key);
        @JsonProperty("to")
        public abstract ExcludeCustomActivityBuilder to(LocalDateTime key);
        public abstract ExcludeCustomActivity build();
    }

}
