/*
 * Holds the parameters a user configures for one Leaf, grouped as alert levels and vibration
 * patterns, advertising values, a daily notification window, activity and sleep positions, a name
 * and preWalk. The constructor gives the alert, position and notification fields their starting
 * values, while advertising, name and preWalk start null. Notification start and end are kept as
 * seconds since midnight and appear in JSON under names ending in TimeOffsetInSecs. The owning
 * Leaf is taken from JSON but never written back. equals and hashCode cover every instance field
 * on top of Entity's own, and toString lists them without Entity's text.
 */
package com.fenrolor.cacao.model;

import com.fenrolor.data.processor.models.LeafPosition;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalTime;

/**
 * This class represents all parameters configured by the user.
 *
 * @see com.fenrolor.cacao.model.Leaf
 */
public class LeafUserSettings extends Entity {

    //  GENERIC SETTINGS
    private static final LeafPosition DEFAULT_POSITION = LeafPosition.UNKNOWN;
    private Leaf leaf;

    //ALERT SETTINGS
    private Integer lowActivityAlertLevel;
    /**
     * The alert levels and pattern numbers are plain Integers that the setters store unchanged,
     * null included; the constructor sets them to 3, 3, 3, 2 and 2.
     */
    private Integer highActivityAlertLevel;
    private Integer lowAlertVibrationPattern;
    private Integer highAlertVibrationPattern;
    private Integer timerVibrationPattern;

    //ADVERTISING SETTINGS
    private Integer advertisingInterval;
    /**
     * Not set by the constructor, so these stay null until a setter or JSON supplies them.
     */
    private Integer advertisingTimeout;
    private Integer autoAdvertising;

    //NOTIFICATION SETTINGS
    private Boolean activeNotification;
    /**
     * Both offsets count seconds from midnight, so the defaults 32400 and 75600 mark 09:00 and
     * 21:00; the setters take any Integer unchanged.
     */
    private Integer startNotificationOffset;
    private Integer endNotificationOffset;

    //POSITION SETTINGS
    private LeafPosition activityPosition;
    /**
     * Both positions start as LeafPosition.UNKNOWN through DEFAULT_POSITION.
     */
    private LeafPosition sleepPosition;

    //OTHER LEAF SETTINGS
    private String name;
    /**
     * name and preWalk have no default and stay null until set.
     */
    private Integer preWalk;

    /**
     * This is the only constructor, so every instance, including one Jackson creates before
     * filling it from JSON, starts from these values, and fields missing from the JSON keep them.
     */
    public LeafUserSettings() {
        this.lowActivityAlertLevel = 3;
        this.highActivityAlertLevel = 3;
        this.lowAlertVibrationPattern = 3;
        this.highAlertVibrationPattern = 2;
        this.timerVibrationPattern = 2;
        this.activityPosition = DEFAULT_POSITION;
        this.sleepPosition = DEFAULT_POSITION;
        // LocalTime(9, 0) is 32,400,000 ms into the day; dividing by 1000 stores 32400 seconds.
        this.startNotificationOffset = new LocalTime(9, 0).getMillisOfDay() / 1000;
        // 21:00 is 75,600,000 ms, stored as 75600 seconds, so the default window spans twelve
        // hours.
        this.endNotificationOffset = new LocalTime(21, 0).getMillisOfDay() / 1000;
        this.activeNotification = false;
    }

    public LeafPosition getActivityPosition() {
        return activityPosition;
    }

    public Integer getAdvertisingInterval() {
        return advertisingInterval;
    }

    public Integer getAdvertisingTimeout() {
        return advertisingTimeout;
    }

    public Integer getAutoAdvertising() {
        return autoAdvertising;
    }

    /**
     * Renames the property in JSON; the setter carries the same name, so the value is read and
     * written under one key.
     */
    @JsonProperty(value = "endNotificationTimeOffsetInSecs")
    public Integer getEndNotificationOffset() {
        return endNotificationOffset;
    }

    public Integer getHighActivityAlertLevel() {
        return highActivityAlertLevel;
    }

    public Integer getHighAlertVibrationPattern() {
        return highAlertVibrationPattern;
    }

    @JsonIgnore
    public Leaf getLeaf() {
        return leaf;
    }

    public Integer getLowActivityAlertLevel() {
        return lowActivityAlertLevel;
    }

    public Integer getLowAlertVibrationPattern() {
        return lowAlertVibrationPattern;
    }

    public String getName() {
        return name;
    }

    public Integer getPreWalk() {
        return preWalk;
    }

    public LeafPosition getSleepPosition() {
        return sleepPosition;
    }

    /**
     * Same renaming as the end offset: JSON uses startNotificationTimeOffsetInSecs for both
     * reading and writing.
     */
    @JsonProperty(value = "startNotificationTimeOffsetInSecs")
    public Integer getStartNotificationOffset() {
        return startNotificationOffset;
    }

    public Integer getTimerVibrationPattern() {
        return timerVibrationPattern;
    }

    /**
     * Returns the wrapper, so a caller that unboxes it gets a NullPointerException if it was set
     * to null.
     */
    public Boolean isActiveNotification() {
        return activeNotification;
    }

    public void setActiveNotification(Boolean activeNotification) {
        this.activeNotification = activeNotification;
    }

    public void setActivityPosition(LeafPosition activityPosition) {
        this.activityPosition = activityPosition;
    }

    public void setAdvertisingInterval(Integer advertisingInterval) {
        this.advertisingInterval = advertisingInterval;
    }

    public void setAdvertisingTimeout(Integer advertisingTimeout) {
        this.advertisingTimeout = advertisingTimeout;
    }

    public void setAutoAdvertising(Integer autoAdvertising) {
        this.autoAdvertising = autoAdvertising;
    }

    @JsonProperty(value = "endNotificationTimeOffsetInSecs")
    public void setEndNotificationOffset(Integer endNotificationOffset) {
        this.endNotificationOffset = endNotificationOffset;
    }

    public void setHighActivityAlertLevel(Integer highActivityAlertLevel) {
        this.highActivityAlertLevel = highActivityAlertLevel;
    }

    public void setHighAlertVibrationPattern(Integer highAlertVibrationPattern) {
        this.highAlertVibrationPattern = highAlertVibrationPattern;
    }

    @JsonProperty
    public void setLeaf(Leaf leaf) {
        this.leaf = leaf;
    }

    public void setLowActivityAlertLevel(Integer lowActivityAlertLevel) {
        this.lowActivityAlertLevel = lowActivityAlertLevel;
    }

    public void setLowAlertVibrationPattern(Integer lowAlertVibrationPattern) {
        this.lowAlertVibrationPattern = lowAlertVibrationPattern;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreWalk(Integer preWalk) {
        this.preWalk = preWalk;
    }

    public void setSleepPosition(LeafPosition sleepPosition) {
        this.sleepPosition = sleepPosition;
    }

    @JsonProperty(value = "startNotificationTimeOffsetInSecs")
    public void setStartNotificationOffset(Integer startNotificationOffset) {
        this.startNotificationOffset = startNotificationOffset;
    }

    public void setTimerVibrationPattern(Integer timerVibrationPattern) {
        this.timerVibrationPattern = timerVibrationPattern;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LeafUserSettings that = (LeafUserSettings) o;

        // Fields are compared null-safely one by one, in the same order as hashCode below; the
        // Leaf uses its own equals.
        if (leaf != null ? !leaf.equals(that.leaf) : that.leaf != null) return false;
        if (lowActivityAlertLevel != null ? !lowActivityAlertLevel.equals(that.lowActivityAlertLevel) : that.lowActivityAlertLevel != null)
            return false;
        if (highActivityAlertLevel != null ? !highActivityAlertLevel.equals(that.highActivityAlertLevel) : that.highActivityAlertLevel != null)
            return false;
        if (lowAlertVibrationPattern != null ? !lowAlertVibrationPattern.equals(that.lowAlertVibrationPattern) : that.lowAlertVibrationPattern != null)
            return false;
        if (highAlertVibrationPattern != null ? !highAlertVibrationPattern.equals(that.highAlertVibrationPattern) : that.highAlertVibrationPattern != null)
            return false;
        if (timerVibrationPattern != null ? !timerVibrationPattern.equals(that.timerVibrationPattern) : that.timerVibrationPattern != null)
            return false;
        if (startNotificationOffset != null ? !startNotificationOffset.equals(that.startNotificationOffset) : that.startNotificationOffset != null)
            return false;
        if (endNotificationOffset != null ? !endNotificationOffset.equals(that.endNotificationOffset) : that.endNotificationOffset != null)
            return false;
        if (activeNotification != null ? !activeNotification.equals(that.activeNotification) : that.activeNotification != null)
            return false;
        if (advertisingInterval != null ? !advertisingInterval.equals(that.advertisingInterval) : that.advertisingInterval != null)
            return false;
        if (advertisingTimeout != null ? !advertisingTimeout.equals(that.advertisingTimeout) : that.advertisingTimeout != null)
            return false;
        if (autoAdvertising != null ? !autoAdvertising.equals(that.autoAdvertising) : that.autoAdvertising != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (preWalk != null ? !preWalk.equals(that.preWalk) : that.preWalk != null) return false;
        // The positions are enum constants, so identity comparison is enough and also handles null
        // on either side.
        if (activityPosition != that.activityPosition) return false;
        return sleepPosition == that.sleepPosition;

    }

    @Override
    public int hashCode() {
        // Combines the same sixteen fields as equals with the factor 31, so equal settings hash
        // alike; keep both methods in step when a field is added.
        int result = super.hashCode();
        result = 31 * result + (leaf != null ? leaf.hashCode() : 0);
        result = 31 * result + (lowActivityAlertLevel != null ? lowActivityAlertLevel.hashCode() : 0);
        result = 31 * result + (highActivityAlertLevel != null ? highActivityAlertLevel.hashCode() : 0);
        result = 31 * result + (lowAlertVibrationPattern != null ? lowAlertVibrationPattern.hashCode() : 0);
        result = 31 * result + (highAlertVibrationPattern != null ? highAlertVibrationPattern.hashCode() : 0);
        result = 31 * result + (timerVibrationPattern != null ? timerVibrationPattern.hashCode() : 0);
        result = 31 * result + (startNotificationOffset != null ? startNotificationOffset.hashCode() : 0);
        result = 31 * result + (endNotificationOffset != null ? endNotificationOffset.hashCode() : 0);
        result = 31 * result + (activeNotification != null ? activeNotification.hashCode() : 0);
        result = 31 * result + (advertisingInterval != null ? advertisingInterval.hashCode() : 0);
        result = 31 * result + (advertisingTimeout != null ? advertisingTimeout.hashCode() : 0);
        result = 31 * result + (autoAdvertising != null ? autoAdvertising.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (preWalk != null ? preWalk.hashCode() : 0);
        result = 31 * result + (activityPosition != null ? activityPosition.hashCode() : 0);
        result = 31 * result + (sleepPosition != null ? sleepPosition.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows the Leaf only by its id and, unlike LeafTimer and ModeSegment, does not append
        // Entity's toString.
        return "LeafUserSettings{" +
                "leaf.id=" + (leaf != null ? leaf.getId() : null) +
                ", lowActivityAlertLevel=" + lowActivityAlertLevel +
                ", highActivityAlertLevel=" + highActivityAlertLevel +
                ", lowAlertVibrationPattern=" + lowAlertVibrationPattern +
                ", highAlertVibrationPattern=" + highAlertVibrationPattern +
                ", timerVibrationPattern=" + timerVibrationPattern +
                ", startNotificationOffset=" + startNotificationOffset +
                ", endNotificationOffset=" + endNotificationOffset +
                ", activeNotification=" + activeNotification +
                ", advertisingInterval=" + advertisingInterval +
                ", advertisingTimeout=" + advertisingTimeout +
                ", autoAdvertising=" + autoAdvertising +
                ", name='" + name + '\'' +
                ", preWalk=" + preWalk +
                ", activityPosition=" + activityPosition +
                ", sleepPosition=" + sleepPosition +
                '}';
    }
}
