/*
 * Alarm data set once through the constructor and read through getters, with no setters. Equality
 * and hashing treat the time at minute precision, so two alarms that differ only in seconds or
 * milliseconds are equal and hash alike. Other fields are compared null-safely with equals, and
 * the vibrate pattern by identity.
 */
package com.fenrolor.leaf.model;

import java.sql.Time;
import java.util.Set;

@SuppressWarnings("unused")
public class Alarm {

    private Integer alarmNumber;
    private Time time;
    private VibratePattern vibratePattern;
    private Integer vibrateRepeatCount;
    private Set<Integer> daysOfWeek;
    private Boolean enabled;

    /**
     * The no-arg constructor leaves every field null.
     */
    public Alarm() {
    }

    public Alarm(
        Integer alarmNumber,
        Time time,
        VibratePattern vibratePattern,
        Integer vibrateRepeatCount,
        Set<Integer> daysOfWeek,
        Boolean enabled
    ) {
        this.alarmNumber = alarmNumber;
        this.time = time;
        this.vibratePattern = vibratePattern;
        this.vibrateRepeatCount = vibrateRepeatCount;
        this.daysOfWeek = daysOfWeek;
        this.enabled = enabled;
    }

    /**
     * Dereferences the field time, so it may only be called when that field is non-null, which
     * equals checks first. Example: 90000 ms and 119999 ms both divide to minute 1 and match,
     * while 120000 ms divides to 2.
     */
    private boolean isSameMinute(Time other) {
        // Times are compared to the minute, ignoring seconds and milliseconds.
        return other != null && time.getTime() / 60000 == other.getTime() / 60000;
    }

    public Integer getAlarmNumber() {
        return alarmNumber;
    }

    public Set<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Time getTime() {
        return time;
    }

    public VibratePattern getVibratePattern() {
        return vibratePattern;
    }

    public Integer getVibrateRepeatCount() {
        return vibrateRepeatCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Alarm alarm = (Alarm) o;

        if (alarmNumber != null ? !alarmNumber.equals(alarm.alarmNumber) : alarm.alarmNumber != null)
            return false;
        if (daysOfWeek != null ? !daysOfWeek.equals(alarm.daysOfWeek) : alarm.daysOfWeek != null)
            return false;
        if (enabled != null ? !enabled.equals(alarm.enabled) : alarm.enabled != null) return false;
        // A null time matches only another null time; a non-null time goes through isSameMinute.
        if (time != null ? !isSameMinute(alarm.time) : alarm.time != null) return false;
        // Enum constants are singletons, so identity comparison is exact and handles null on
        // either side.
        if (vibratePattern != alarm.vibratePattern) return false;
        if (vibrateRepeatCount != null ? !vibrateRepeatCount.equals(alarm.vibrateRepeatCount) : alarm.vibrateRepeatCount != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = alarmNumber != null ? alarmNumber.hashCode() : 0;
        // Hashes the same minute bucket that equals compares, so alarms that are equal by minute
        // also share this hash term.
        result = 31 * result + (time != null ? Long.valueOf(time.getTime() / 60000).hashCode() : 0);
        result = 31 * result + (vibratePattern != null ? vibratePattern.hashCode() : 0);
        result = 31 * result + (vibrateRepeatCount != null ? vibrateRepeatCount.hashCode() : 0);
        result = 31 * result + (daysOfWeek != null ? daysOfWeek.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Alarm{" +
            "alarmNumber=" + alarmNumber +
            ", time=" + time +
            ", vibratePattern=" + vibratePattern +
            ", vibrateRepeatCount=" + vibrateRepeatCount +
            ", daysOfWeek=" + daysOfWeek +
            ", enabled=" + enabled +
            '}';
    }
}
