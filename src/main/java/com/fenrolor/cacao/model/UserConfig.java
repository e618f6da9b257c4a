/*
 * Holds a user's settings as a mutable bean: height and weight as BigDecimal with the unit each is
 * in, a date of birth, a distance unit, the period interval and length, and a free metadata map.
 * The four enums name the units; Jackson reads and writes them by constant name by default. getAge
 * derives whole years from the date of birth and is kept out of JSON.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.Years;

/**
 * The user's body measures and the units they are shown in, the usual period length and interval,
 * and free metadata (e.g. the Google Fit sync marks).
 */
public class UserConfig extends Entity {

    /**
     * The constant names are the exact text expected in JSON, so renaming one, or changing its
     * case, changes the wire format.
     */
    public enum HeightMeasure {
        cm,
        in
    }

    public enum WeightMeasure {
        kg,
        lbs
    }

    public enum DistanceMeasure {
        km,
        mi
    }

    public enum VolumeMeasure {
        litre,
        oz
    }

    /**
     * BigDecimal keeps the value exactly as sent. Its unit is given by heightMeasure, and no
     * conversion happens here.
     */
    private BigDecimal height;
    private HeightMeasure heightMeasure;
    private BigDecimal weight;
    private WeightMeasure weightMeasure;
    /**
     * A java.sql.Date, a date without time of day, which getAge turns into a Joda LocalDate.
     */
    private Date dateOfBirth;
    private DistanceMeasure distanceMeasure;
    /**
     * Boxed as Integer so that an unset value stays null instead of becoming 0; the same holds for
     * periodLength.
     */
    private Integer periodInterval;
    private Integer periodLength;
    /**
     * Starts empty rather than null, but the setter may replace it, including with null.
     */
    private Map<String, Object> metadata = new HashMap<>();

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public HeightMeasure getHeightMeasure() {
        return heightMeasure;
    }

    public void setHeightMeasure(HeightMeasure heightMeasure) {
        this.heightMeasure = heightMeasure;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public WeightMeasure getWeightMeasure() {
        return weightMeasure;
    }

    public void setWeightMeasure(WeightMeasure weightMeasure) {
        this.weightMeasure = weightMeasure;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Whole years from the date of birth to today.
     */
    @JsonIgnore
    public int getAge() {
        // Years.yearsBetween counts only full years. A date of birth one day short of 30 years
        // before today gives 29, and on the birthday itself it gives 30. Today is taken in the
        // default time zone.
        return Years.yearsBetween(new LocalDate(dateOfBirth), LocalDate.now()).getYears();
    }

    public DistanceMeasure getDistanceMeasure() {
        return distanceMeasure;
    }

    public void setDistanceMeasure(DistanceMeasure distanceMeasure) {
        this.distanceMeasure = distanceMeasure;
    }

    public Integer getPeriodInterval() {
        return periodInterval;
    }

    public void setPeriodInterval(Integer periodInterval) {
        this.periodInterval = periodInterval;
    }

    public Integer getPeriodLength() {
        return periodLength;
    }

    public void setPeriodLength(Integer periodLength) {
        this.periodLength = periodLength;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        // Prints every field, then the Entity part.
        return "UserConfig{" +
                "height=" + height +
                ", heightMeasure=" + heightMeasure +
                ", weight=" + weight +
                ", weightMeasure=" + weightMeasure +
                ", dateOfBirth=" + dateOfBirth +
                ", distanceMeasure=" + distanceMeasure +
                ", periodInterval=" + periodInterval +
                ", periodLength=" + periodLength +
                ", metadata=" + metadata +
                ", " + super.toString() +
                '}';
    }
}
