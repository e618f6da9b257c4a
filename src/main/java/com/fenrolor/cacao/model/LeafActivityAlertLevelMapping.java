/*
 * Holds one activity alert level setting as a Jackson-serializable entity. The fields are a
 * LeafFwSettings reference, a level number, a HIGH/LOW type, an active flag, a step count and a
 * time period in minutes. equals and hashCode first defer to Entity and then cover all six fields,
 * treating two nulls as equal. Apart from those, toString and the nested enum, the class is plain
 * accessors with no checks, so any field, including the level and counts, may be null or any
 * integer.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Jackson reads the type id from a "typeName" property with a CUSTOM resolver, and defaultImpl
 * makes input with no type id still deserialize as this class.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CUSTOM,
        property = "typeName", defaultImpl = LeafActivityAlertLevelMapping.class)
public class LeafActivityAlertLevelMapping extends Entity {

    private LeafFwSettings leafFwSettings;
    private Integer level;
    private LeafActivityLevelType leafActivityLevelType;
    private Boolean activityAlertActive;
    private Integer numberOfSteps;
    private Integer timePeriodInMinutes;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited Entity state is compared first, so two mappings with identical fields here but
        // different Entity state are unequal.
        if (!super.equals(o)) return false;

        LeafActivityAlertLevelMapping that = (LeafActivityAlertLevelMapping) o;

        if (leafFwSettings != null ? !leafFwSettings.equals(that.leafFwSettings) : that.leafFwSettings != null)
            return false;
        if (level != null ? !level.equals(that.level) : that.level != null) return false;
        // Enum constants are singletons, so reference comparison is enough, and it also treats two
        // nulls as equal.
        if (leafActivityLevelType != that.leafActivityLevelType) return false;
        if (activityAlertActive != null ? !activityAlertActive.equals(that.activityAlertActive) : that.activityAlertActive != null)
            return false;
        if (numberOfSteps != null ? !numberOfSteps.equals(that.numberOfSteps) : that.numberOfSteps != null)
            return false;
        return timePeriodInMinutes != null ? timePeriodInMinutes.equals(that.timePeriodInMinutes) : that.timePeriodInMinutes == null;

    }

    /**
     * Returns the wrapper as stored, which may be null because the field has no default.
     */
    public Boolean isActivityAlertActive() {
        return activityAlertActive;
    }

    public void setActivityAlertActive(Boolean activityAlertActive) {
        this.activityAlertActive = activityAlertActive;
    }

    public LeafActivityLevelType getLeafActivityLevelType() {
        return leafActivityLevelType;
    }

    public void setLeafActivityLevelType(LeafActivityLevelType leafActivityLevelType) {
        this.leafActivityLevelType = leafActivityLevelType;
    }

    public LeafFwSettings getLeafFwSettings() {
        return leafFwSettings;
    }

    public void setLeafFwSettings(LeafFwSettings leafFwSettings) {
        this.leafFwSettings = leafFwSettings;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getNumberOfSteps() {
        return numberOfSteps;
    }

    public void setNumberOfSteps(Integer numberOfSteps) {
        this.numberOfSteps = numberOfSteps;
    }

    public Integer getTimePeriodInMinutes() {
        return timePeriodInMinutes;
    }

    public void setTimePeriodInMinutes(Integer timePeriodInMinutes) {
        this.timePeriodInMinutes = timePeriodInMinutes;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal objects hash alike; each step multiplies by
        // 31 before adding the next field's hash, and null fields contribute 0.
        int result = super.hashCode();
        result = 31 * result + (leafFwSettings != null ? leafFwSettings.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        // Enum hashCode is identity-based, so this value is stable only within one run and must
        // not be persisted.
        result = 31 * result + (leafActivityLevelType != null ? leafActivityLevelType.hashCode() : 0);
        result = 31 * result + (activityAlertActive != null ? activityAlertActive.hashCode() : 0);
        result = 31 * result + (numberOfSteps != null ? numberOfSteps.hashCode() : 0);
        result = 31 * result + (timePeriodInMinutes != null ? timePeriodInMinutes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LeafActivityAlertLevelMapping{" +
                "leafFwSettings=" + leafFwSettings +
                ", level=" + level +
                ", leafActivityLevelType=" + leafActivityLevelType +
                ", activityAlertActive=" + activityAlertActive +
                ", numberOfSteps=" + numberOfSteps +
                ", timePeriodInMinutes=" + timePeriodInMinutes +
                '}';
    }

    /**
     * Tells whether a level mapping applies to high or low activity.
     */
    public enum LeafActivityLevelType {
        HIGH, LOW
    }
}
