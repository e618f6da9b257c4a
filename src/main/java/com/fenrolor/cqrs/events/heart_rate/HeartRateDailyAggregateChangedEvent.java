/*
 * Event carrying one day's heart-rate figures for a user: a day string, eight
 * HeartRateAggregateItem metrics and one HeartRateAggregateItemScore. Fields have getters but no
 * setters, so the constructor is the only place they are set. Jackson deserialises through that
 * constructor, and code builds instances with builder(userId), which also ends in that
 * constructor. userId and traceId are passed up to CommandEvent.
 */
package com.fenrolor.cqrs.events.heart_rate;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@ToString
public class HeartRateDailyAggregateChangedEvent extends CommandEvent {

    @Getter
    private String day;

    @Getter
    private HeartRateAggregateItem bpm;

    @Getter
    private HeartRateAggregateItem activeBpm;

    @Getter
    private HeartRateAggregateItem restingBpm;

    @Getter
    private HeartRateAggregateItem cardiacCoherence;

    @Getter
    private HeartRateAggregateItem respiratoryRate;

    @Getter
    private HeartRateAggregateItemScore score;

    @Getter
    private HeartRateAggregateItem restingBpmDeep;

    @Getter
    private HeartRateAggregateItem cardiacCoherenceDeep;

    @Getter
    private HeartRateAggregateItem respiratoryRateDeep;

    /**
     * Public entry to the Lombok builder. It presets userId, so callers chain only the day and
     * metric fields; build() then runs the constructor below.
     */
    public static HeartRateDailyAggregateChangedEventBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }

    /**
     * Jackson and the builder share this constructor. Only Jackson enforces the required flags,
     * rejecting JSON that lacks userId or day. The builder checks nothing, so day may be null on
     * that path. bpm is also read from a JSON property named HeartRateAggregateItem through the
     * alias.
     */
    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public HeartRateDailyAggregateChangedEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(value = "traceId") String traceId,
            @JsonProperty(required = true, value = "day") String day,
            @JsonProperty(value = "bpm") @JsonAlias("HeartRateAggregateItem") HeartRateAggregateItem bpm,
            @JsonProperty(value = "activeBpm") HeartRateAggregateItem activeBpm,
            @JsonProperty(value = "restingBpm") HeartRateAggregateItem restingBpm,
            @JsonProperty(value = "cardiacCoherence") HeartRateAggregateItem cardiacCoherence,
            @JsonProperty(value = "respiratoryRate") HeartRateAggregateItem respiratoryRate,
            @JsonProperty(value = "score") HeartRateAggregateItemScore score,
            @JsonProperty(value = "restingBpmDeep") HeartRateAggregateItem restingBpmDeep,
            @JsonProperty(value = "cardiacCoherenceDeep") HeartRateAggregateItem cardiacCoherenceDeep,
            @JsonProperty(value = "respiratoryRateDeep") HeartRateAggregateItem respiratoryRateDeep) {
        // The remaining fields are assigned exactly as given, with no null checks, so an absent
        // metric stays null.
        super(userId, traceId);
        this.day = day;
        this.bpm = bpm;
        this.activeBpm = activeBpm;
        this.restingBpm = restingBpm;
        this.cardiacCoherence = cardiacCoherence;
        this.respiratoryRate = respiratoryRate;
        this.score = score;
        this.restingBpmDeep = restingBpmDeep;
        this.cardiacCoherenceDeep = cardiacCoherenceDeep;
        this.respiratoryRateDeep = respiratoryRateDeep;
    }

}
