/*
 * Models one alarm slot on a Leaf device. It stores the time of day as seconds since midnight and
 * the weekdays as an integer bitmask built by BleBytes. createDefault builds one of three preset
 * weekday alarms. getTime/setTime and getWeekDays/setAlarmOnDays(Set) convert between these stored
 * forms and Time or Set views. Those views are JSON-ignored, so serialization carries only the raw
 * forms, under the names "timeOffsetInSecs" and "alarmOnDays". equals and hashCode both extend
 * Entity's, but equals matches the leaf by id only.
 */
package com.fenrolor.cacao.model;

import android.content.Context;

import app.ble.codec.BleBytes;

import com.fenrolor.cacao.R;
import com.fenrolor.leaf.model.VibratePattern;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Time;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class LeafAlarm extends Entity {
    /**
     * Defaults keep the numeric, flag and label fields non-null on a fresh instance; leaf stays
     * null until setLeaf is called.
     */
    private Integer alarmIndex = 0;
    private Boolean active = false;
    private Leaf leaf;
    private String label = "";
    /**
     * For example, 28800 means 08:00:00.
     */
    private Integer timeOffset = 0; // seconds

    private Integer vibrationPattern = 0;
    private Integer vibrationRepeatCount = 0;
    /**
     * Bitmask produced by BleBytes.weekdaysToByte; getWeekDays reads back only its low byte.
     */
    private Integer alarmOnDays = 0;

    public LeafAlarm() {
    }

    /**
     * Only ix 0, 1 or 2 are accepted, and each one only picks a different label. All three get
     * Monday to Friday, 5 vibration repeats, PATTERN_02, 08:00 and the inactive state.
     */
    public static LeafAlarm createDefault(Context context, int ix) {
        LeafAlarm alarm = new LeafAlarm();
        Set<Integer> alarmDaysSet = new HashSet<Integer>(
                Arrays.asList(
                        Calendar.MONDAY,
                        Calendar.TUESDAY,
                        Calendar.WEDNESDAY,
                        Calendar.THURSDAY,
                        Calendar.FRIDAY));
        int repeats = 5;
        // 8 * 3600 = 28800 seconds after midnight, that is 08:00.
        int secondsOfDay = 8 * 3600;

        switch (ix) {
            case 0:
                alarm.setLabel(context.getString(R.string.leaf_alarm_fragment_def_alarm0));
                break;
            case 1:
                alarm.setLabel(context.getString(R.string.leaf_alarm_fragment_def_alarm1));
                break;
            case 2:
                alarm.setLabel(context.getString(R.string.leaf_alarm_fragment_def_alarm2));
                break;
            default:
                // Thrown before any setter runs, so callers never receive a half-configured alarm.
                throw new IllegalArgumentException(ix + " is not supported");

        }
        alarm.setAlarmOnDays(alarmDaysSet);
        alarm.setVibrationRepeatCount(repeats);
        alarm.setVibrationPattern(VibratePattern.PATTERN_02.getPatternNumber());
        alarm.setTimeOffset(secondsOfDay);
        alarm.setActive(false);
        alarm.setAlarmIndex(ix);
        return alarm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LeafAlarm alarm = (LeafAlarm) o;

        // The leaf is matched by id, not by object, so two alarms referring to different Leaf
        // instances with the same id compare equal on this field.
        Long alarmDeviceId = alarm.leaf != null ? alarm.leaf.getId() : null;
        if (leaf != null ? !leaf.getId().equals(alarmDeviceId) : alarm.leaf != null) return false;
        if (active != null ? !active.equals(alarm.active) : alarm.active != null) return false;
        if (label != null ? !label.equals(alarm.label) : alarm.label != null) return false;
        if (timeOffset != null ? !timeOffset.equals(alarm.timeOffset) : alarm.timeOffset != null)
            return false;
        if (alarmIndex != null ? !alarmIndex.equals(alarm.alarmIndex) : alarm.alarmIndex != null)
            return false;
        if (vibrationPattern != null ? !vibrationPattern.equals(alarm.vibrationPattern) : alarm.vibrationPattern != null)
            return false;
        if (vibrationRepeatCount != null ? !vibrationRepeatCount.equals(alarm.vibrationRepeatCount) : alarm.vibrationRepeatCount != null)
            return false;
        return alarmOnDays != null ? alarmOnDays.equals(alarm.alarmOnDays) : alarm.alarmOnDays == null;

    }

    public Integer getAlarmIndex() {
        return alarmIndex;
    }

    @JsonProperty("alarmOnDays")
    public Integer getAlarmOnDays() {
        return alarmOnDays;
    }

    public String getLabel() {
        return label;
    }

    @JsonIgnore
    public Leaf getLeaf() {
        return leaf;
    }

    @JsonIgnore
    public Time getTime() {
        // Seconds become milliseconds of the day, which are placed on today's date. For example,
        // 28800 becomes 28,800,000 ms, giving today at 08:00.
        return new Time(LocalTime.fromMillisOfDay(timeOffset * 1000).toDateTimeToday().getMillis());
    }

    @JsonProperty("timeOffsetInSecs")
    public Integer getTimeOffset() {
        return timeOffset;
    }

    public Integer getVibrationPattern() {
        return vibrationPattern;
    }

    public Integer getVibrationRepeatCount() {
        return vibrationRepeatCount;
    }

    @JsonIgnore
    public Set<Integer> getWeekDays() {
        // A null mask yields an empty, mutable set instead of failing in byteValue.
        if (alarmOnDays == null) return new HashSet<>();
        // byteValue keeps only the low 8 bits of the stored int, so any higher bits set through
        // the Integer setter are dropped.
        return BleBytes.toWeekdaySet(alarmOnDays.byteValue());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (leaf != null ? leaf.hashCode() : 0);
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (timeOffset != null ? timeOffset.hashCode() : 0);
        result = 31 * result + (alarmIndex != null ? alarmIndex.hashCode() : 0);
        result = 31 * result + (vibrationPattern != null ? vibrationPattern.hashCode() : 0);
        result = 31 * result + (vibrationRepeatCount != null ? vibrationRepeatCount.hashCode() : 0);
        result = 31 * result + (alarmOnDays != null ? alarmOnDays.hashCode() : 0);
        return result;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAlarmIndex(Integer alarmIndex) {
        this.alarmIndex = alarmIndex;
    }

    @JsonIgnore
    public void setAlarmOnDays(Set<Integer> alarmOnDays) {
        // Packs the day set into a byte and widens it to int. Being JSON-ignored, this overload
        // leaves JSON input to the Integer overload below.
        this.alarmOnDays = BleBytes.weekdaysToByte(alarmOnDays).intValue();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty
    public void setLeaf(Leaf leaf) {
        this.leaf = leaf;
    }

    @JsonIgnore
    public void setTime(Time time) {
        // getMillisOfDay is taken in the DateTime's default zone, and the integer division drops
        // sub-second precision. For example, 07:30:15.900 gives 27015.
        DateTime dateTime = new DateTime(time.getTime());
        this.timeOffset = dateTime.getMillisOfDay() / 1000;
    }

    @JsonProperty("timeOffsetInSecs")
    public void setTimeOffset(Integer timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setVibrationPattern(Integer vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
    }

    public void setVibrationRepeatCount(Integer vibrationRepeatCount) {
        this.vibrationRepeatCount = vibrationRepeatCount;
    }

    @Override
    public String toString() {
        // Prints only the leaf's Bluetooth address rather than the whole Leaf, then appends
        // Entity's own toString.
        return "LeafAlarm{" +
                "leaf.btDeviceAddress=" + (leaf == null ? null : leaf.getBtDeviceAddress()) +
                ", active=" + active +
                ", label='" + label + '\'' +
                ", timeOffset=" + timeOffset +
                ", alarmIndex=" + alarmIndex +
                ", vibrationPattern=" + vibrationPattern +
                ", vibrationRepeatCount=" + vibrationRepeatCount +
                ", alarmOnDays=" + alarmOnDays +
                "} " + super.toString();
    }

    /**
     * JSON setter that stores the raw bitmask unchanged, with no range or null check.
     */
    @JsonProperty("alarmOnDays")
    public void setAlarmOnDays(Integer alarmOnDays) {
        this.alarmOnDays = alarmOnDays;
    }
}
