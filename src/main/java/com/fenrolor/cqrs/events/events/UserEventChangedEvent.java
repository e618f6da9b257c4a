/*
 * Records one user's entry for a date as a command event: flow, discharge, temperature, weight, a
 * note and several lists of integer codes. The Lombok builder and Jackson both create it through
 * the single annotated constructor. builder(userId, date) presets the two identifying fields, and
 * the caller must still set traceId.
 */
package com.fenrolor.cqrs.events.events;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ToString
@Getter
public class UserEventChangedEvent extends CommandEvent {

    public static UserEventChangedEvent.UserEventChangedEventBuilder builder(String userId, String date) {
        return UserEventChangedEvent.hiddenBuilder().userId(userId).date(date);
    }

    public static UserEventChangedEvent.UserEventChangedEventBuilder hiddenBuilder() {
        return new UserEventChangedEvent.UserEventChangedEventBuilder();
    }

    private String date;
    private Integer discharge;
    private Integer flow;
    private BigDecimal temperature;
    private BigDecimal weight;
    private String note;
    /**
     * The constructor overwrites these initializers, so a list left unset on the builder or absent
     * from the JSON ends up null, not empty, and readers must check for null.
     */
    private List<Integer> contraceptions = new ArrayList<>();
    private List<Integer> medications = new ArrayList<>();
    private List<Integer> supplements = new ArrayList<>();
    private List<Integer> symptoms = new ArrayList<>();
    private List<Integer> diets = new ArrayList<>();
    private List<Integer> moods = new ArrayList<>();
    private List<Integer> sexList;

    @JsonCreator
    @Builder
    public UserEventChangedEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty(required = true, value = "date") String date,
            @JsonProperty(value = "discharge") Integer discharge,
            @JsonProperty(value = "flow") Integer flow,
            @JsonProperty(value = "temperature") BigDecimal temperature,
            @JsonProperty(value = "weight") BigDecimal weight,
            @JsonProperty(value = "note") String note,
            @JsonProperty(value = "contraceptions") List<Integer> contraceptions,
            @JsonProperty(value = "medications") List<Integer> medications,
            @JsonProperty(value = "supplements") List<Integer> supplements,
            @JsonProperty(value = "symptoms") List<Integer> symptoms,
            @JsonProperty(value = "diets") List<Integer> diets,
            @JsonProperty(value = "moods") List<Integer> moods,
            @JsonProperty(value = "sexList") List<Integer> sexList) {
        super(userId, traceId);
        this.date = date;
        this.discharge = discharge;
        this.flow = flow;
        this.temperature = temperature;
        this.weight = weight;
        this.note = note;
        // Lists are stored as passed, without a copy, so later changes to the caller's list show
        // through the getters.
        this.contraceptions = contraceptions;
        this.medications = medications;
        this.supplements = supplements;
        this.symptoms = symptoms;
        this.diets = diets;
        this.moods = moods;
        this.sexList = sexList;
    }
}
