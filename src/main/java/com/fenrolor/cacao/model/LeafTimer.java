/*
 * Holds the settings of one alarm timer on a Leaf: whether it is on, its label, the time of day as
 * whole seconds since midnight, a countdown in minutes, a vibration pattern number and a repeat
 * flag, plus a reference to the owning Leaf. createDefault fills a fresh timer from DefaultValues
 * and a localized label. getTime and setTime convert between the stored seconds and a
 * java.sql.Time on the current day. Jackson annotations keep that Time view out of JSON, so only
 * timeOffsetInSecs is read and written. equals and hashCode cover every field, the Leaf included,
 * on top of Entity's own.
 */
package com.fenrolor.cacao.model;

import android.content.Context;

import com.fenrolor.cacao.R;
import com.fenrolor.leaf.model.VibratePattern;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Time;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * The model class that represent an alarm of a Leaf device. This class is part of the aggregate
 * {@link Leaf}.
 */
public class LeafTimer extends Entity {
    /**
     * Starting values read by createDefault; interface fields are implicitly public, static and
     * final, so other classes can use them as constants too.
     */
    public interface DefaultValues {
        int TIME_OFFSET_IN_SECS = 8 * 3600; //08:00
        int COUNT_DOWN_MINUTES = 24 * 60; // 24 hours
        /**
         * Taken from VibratePattern.PATTERN_00 rather than written as a literal, so it follows
         * whatever number that enum constant reports.
         */
        int VIBRATION_PATTERN = VibratePattern.PATTERN_00.getPatternNumber();
        boolean REPEAT_ENABLED = true;
        boolean ACTIVE = false;
        String LABEL = "";
    }

    /**
     * Owning Leaf; Jackson fills it on input through setLeaf but never writes it, because getLeaf
     * is ignored.
     */
    private Leaf leaf;
    private Boolean active;
    private String label;
    /**
     * Use {@link #setTimeOffsetInSecs(Integer)} instead.
     */
    private Integer timeOffsetInSecs;
    private Integer countDownMinutes;
    private Integer vibrationPattern;
    private Boolean repeatEnabled;

    /**
     * The Context is needed only to resolve the localized default label; the timer comes back with
     * no Leaf set, 08:00, a 1440-minute countdown, repeat on and inactive.
     */
    public static LeafTimer createDefault(Context context) {
        String defaultLabel = context.getString(R.string.default_timer_name);

        LeafTimer defaultTimer = new LeafTimer();
        defaultTimer.setLabel(defaultLabel);
        defaultTimer.setTimeOffsetInSecs(DefaultValues.TIME_OFFSET_IN_SECS);
        defaultTimer.setCountDownMinutes(DefaultValues.COUNT_DOWN_MINUTES);
        defaultTimer.setVibrationPattern(DefaultValues.VIBRATION_PATTERN);
        defaultTimer.setRepeatEnabled(DefaultValues.REPEAT_ENABLED);
        defaultTimer.setActive(DefaultValues.ACTIVE);

        return defaultTimer;
    }

    public Integer getCountDownMinutes() {
        return countDownMinutes;
    }

    public String getLabel() {
        return label;
    }

    @JsonIgnore
    public Leaf getLeaf() {
        return leaf;
    }

    /**
     * Return the time of the day.
     * @return the time on the current day.
     */
    @JsonIgnore
    public Time getTime() {
        // Seconds become milliseconds of the day and get today's date in the default time zone,
        // e.g. 28800 gives 28,800,000 ms, which is 08:00 today; an unset offset throws
        // NullPointerException when unboxed.
        DateTime dateTime = LocalTime.fromMillisOfDay(timeOffsetInSecs * 1000).toDateTimeToday();
        return new Time(dateTime.getMillis());
    }

    public Integer getTimeOffsetInSecs() {
        return timeOffsetInSecs;
    }

    public Integer getVibrationPattern() {
        return vibrationPattern;
    }

    public Boolean isActive() {
        return active;
    }

    public Boolean isRepeatEnabled() {
        return repeatEnabled;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCountDownMinutes(Integer countDownMinutes) {
        this.countDownMinutes = countDownMinutes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty
    public void setLeaf(Leaf leaf) {
        this.leaf = leaf;
    }

    public void setRepeatEnabled(Boolean repeatEnabled) {
        this.repeatEnabled = repeatEnabled;
    }

    /**
     * Set the time of the day of this timer.
     * @param time the time on the current day.
     */
    @JsonIgnore
    public void setTime(Time time) {
        // Only the time of day of the argument is kept, read in the default time zone, and integer
        // division drops any fraction of a second, e.g. 08:30:15.500 is 30,615,500 ms and is
        // stored as 30615.
        long timeMillis = new DateTime(time.getTime()).getMillisOfDay();
        this.timeOffsetInSecs = (int) (timeMillis / 1000);
    }

    public void setTimeOffsetInSecs(Integer timeOffsetInSecs) {
        this.timeOffsetInSecs = timeOffsetInSecs;
    }

    public void setVibrationPattern(Integer vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LeafTimer that = (LeafTimer) o;

        // Each field is compared null-safely, so two nulls match and a null never matches a value;
        // the Leaf is compared with its own equals.
        if (leaf != null ? !leaf.equals(that.leaf) : that.leaf != null) return false;
        if (active != null ? !active.equals(that.active) : that.active != null) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (timeOffsetInSecs != null ? !timeOffsetInSecs.equals(that.timeOffsetInSecs) : that.timeOffsetInSecs != null)
            return false;
        if (countDownMinutes != null ? !countDownMinutes.equals(that.countDownMinutes) : that.countDownMinutes != null)
            return false;
        if (vibrationPattern != null ? !vibrationPattern.equals(that.vibrationPattern) : that.vibrationPattern != null)
            return false;
        return repeatEnabled != null ? repeatEnabled.equals(that.repeatEnabled) : that.repeatEnabled == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals with the usual factor of 31, so equal timers hash alike;
        // a field added to one method must be added to the other.
        int result = super.hashCode();
        result = 31 * result + (leaf != null ? leaf.hashCode() : 0);
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (timeOffsetInSecs != null ? timeOffsetInSecs.hashCode() : 0);
        result = 31 * result + (countDownMinutes != null ? countDownMinutes.hashCode() : 0);
        result = 31 * result + (vibrationPattern != null ? vibrationPattern.hashCode() : 0);
        result = 31 * result + (repeatEnabled != null ? repeatEnabled.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows the Leaf only by its id, serverId and btDeviceAddress instead of printing the
        // whole Leaf, then appends Entity's own text.
        return "LeafTimer{" +
                "leaf.id=" + (leaf != null ? leaf.getId() : null) +
                ", leaf.serverId=" + (leaf != null ? leaf.getServerId() : null) +
                ", leaf.btDeviceAddress=" + (leaf != null ? leaf.getBtDeviceAddress() : null) +
                ", active=" + active +
                ", label='" + label + '\'' +
                ", timeOffsetInSecs=" + timeOffsetInSecs +
                ", countDownMinutes=" + countDownMinutes +
                ", vibrationPattern=" + vibrationPattern +
                ", repeatEnabled=" + repeatEnabled +
                "} " + super.toString();
    }
}
