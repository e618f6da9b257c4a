/*
 * Migration event carrying one hydration aggregate record in one of three shapes, chosen by
 * aggregateMigrationType. JSON and the builder both pass through the single constructor. It
 * assigns every field, then calls validate, which throws when a field that the chosen shape needs
 * is null. STANDARD describes a day with intake counts, HOURLY describes one hour of a day, and
 * SUM describes a total with a consecutive-day figure. Fields have getters only.
 */
package com.fenrolor.cqrs.events.hydration;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.math.BigDecimal;

@ToString
@Getter
public class HydrationAggregateMigrationEvent extends CommandEvent {

    /**
     * Decides which other fields validate demands. It is optional in the JSON, but leaving it null
     * makes construction fail.
     */
    private AggregateMigrationType aggregateMigrationType;
    private String type;
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer hour;
    private BigDecimal valueInLiters;
    private Integer intakesMorning;
    private Integer intakesAfternoon;
    private Integer intakesEvening;
    private Integer intakesNight;
    private Long lastDataTimestamp;
    private Integer maxConsecutiveDays;

    /**
     * Presets userId on the Lombok builder; build() runs the validating constructor, so builder
     * misuse fails at build time.
     */
    public static HydrationAggregateMigrationEventBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }

    /**
     * Every property except userId is optional at the JSON level, so Jackson accepts sparse
     * payloads and leaves per-type completeness to validate().
     */
    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public HydrationAggregateMigrationEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = false, value = "traceId") String traceId,
            @JsonProperty(required = false, value = "aggregateMigrationType") AggregateMigrationType aggregateMigrationType,
            @JsonProperty(required = false, value = "type") String type,
            @JsonProperty(required = false, value = "year") Integer year,
            @JsonProperty(required = false, value = "month") Integer month,
            @JsonProperty(required = false, value = "day") Integer day,
            @JsonProperty(required = false, value = "hour") Integer hour,
            @JsonProperty(required = false, value = "valueInLiters") BigDecimal valueInLiters,
            @JsonProperty(required = false, value = "intakesMorning") Integer intakesMorning,
            @JsonProperty(required = false, value = "intakesAfternoon") Integer intakesAfternoon,
            @JsonProperty(required = false, value = "intakesEvening") Integer intakesEvening,
            @JsonProperty(required = false, value = "intakesNight") Integer intakesNight,
            @JsonProperty(required = false, value = "lastDataTimestamp") Long lastDataTimestamp,
            @JsonProperty(required = false, value = "maxConsecutiveDays") Integer maxConsecutiveDays) {
        super(userId, traceId);

        this.aggregateMigrationType = aggregateMigrationType;

        this.type = type;

        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;

        this.valueInLiters = valueInLiters;

        this.intakesMorning = intakesMorning;
        this.intakesAfternoon = intakesAfternoon;
        this.intakesEvening = intakesEvening;
        this.intakesNight = intakesNight;

        this.lastDataTimestamp = lastDataTimestamp;

        this.maxConsecutiveDays = maxConsecutiveDays;

        // Must stay after every assignment: validate reads the fields, so calling it earlier would
        // see only nulls. userId is already set by super().
        validate();
    }

    // Required fields depend on the migration type.
    protected void validate() {
        // Switching on a null enum throws NullPointerException before any case runs, so a missing
        // aggregateMigrationType fails construction with that exception.
        switch (aggregateMigrationType) {
            // STANDARD ignores hour, intakesNight and maxConsecutiveDays. For example, a payload
            // with type, year, month, day, valueInLiters, the morning, afternoon and evening
            // counts and lastDataTimestamp passes even with no hour.
            case STANDARD:
                Assert.notNull(getUserId(), "userId");
                Assert.notNull(type, "type");
                Assert.notNull(year, "year");
                Assert.notNull(month, "month");
                Assert.notNull(day, "day");
                Assert.notNull(valueInLiters, "valueInLiters");
                Assert.notNull(intakesMorning, "intakesMorning");
                Assert.notNull(intakesAfternoon, "intakesAfternoon");
                Assert.notNull(intakesEvening, "intakesEvening");
                Assert.notNull(lastDataTimestamp, "lastDataTimestamp");
                break;
            // HOURLY needs hour but not type or any intake count.
            case HOURLY:
                Assert.notNull(getUserId(), "userId");
                Assert.notNull(year, "year");
                Assert.notNull(month, "month");
                Assert.notNull(day, "day");
                Assert.notNull(hour, "hour");
                Assert.notNull(valueInLiters, "valueInLiters");
                Assert.notNull(lastDataTimestamp, "lastDataTimestamp");
                break;
            // SUM checks only userId, valueInLiters and maxConsecutiveDays, so all date fields may
            // be null.
            case SUM:
                Assert.notNull(getUserId(), "userId");
                Assert.notNull(valueInLiters, "valueInLiters");
                Assert.notNull(maxConsecutiveDays, "maxConsecutiveDays");
                break;
            // With the three current constants this branch cannot be reached; a constant added to
            // the enum without a case here lands in it.
            default:
                throw new IllegalStateException("Unrecognized aggregate migration type " + aggregateMigrationType);
        }
    }

    /**
     * Selects the rule set applied by validate().
     */
    public enum AggregateMigrationType {
        STANDARD,
        HOURLY,
        SUM
    }

}
