/*
 * Mutable countdown timer configuration: a java.sql.Time start, a length in minutes, repeat and
 * enabled flags, and a VibratePattern. CountDownTimerSnapshot carries one of these, and equals and
 * hashCode cover all five fields, with null matching null.
 */
package com.fenrolor.leaf.model;

import java.sql.Time;

public class Timer2 {
    private Time startTime;
    private Integer countDownMinutes;
    private Boolean repeat;
    private VibratePattern vibratePattern;
    private Boolean enabled;

    /**
     * Stores every argument as given; no field is checked, so a null countDownMinutes or startTime
     * is kept.
     */
    public Timer2(Time startTime, Integer countDownMinutes, Boolean repeat, VibratePattern vibratePattern, Boolean enabled) {
        this.startTime = startTime;
        this.countDownMinutes = countDownMinutes;
        this.repeat = repeat;
        this.vibratePattern = vibratePattern;
        this.enabled = enabled;
    }

    public Integer getCountDownMinutes() {
        return this.countDownMinutes;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Boolean getRepeat() {
        return this.repeat;
    }

    public Time getStartTime() {
        return this.startTime;
    }

    public VibratePattern getVibratePattern() {
        return this.vibratePattern;
    }

    /**
     * The getClass comparison excludes subclasses. The boxed fields are compared with equals, but
     * the vibrate pattern is compared by reference with ==, so two Timer2 objects match on it only
     * when they hold the identical VibratePattern object or both hold null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Timer2 timer2 = (Timer2)o;
            if (this.countDownMinutes != null ? !this.countDownMinutes.equals(timer2.countDownMinutes) : timer2.countDownMinutes != null) {
                return false;
            }

            if (this.enabled != null ? !this.enabled.equals(timer2.enabled) : timer2.enabled != null) {
                return false;
            }

            if (this.repeat != null ? !this.repeat.equals(timer2.repeat) : timer2.repeat != null) {
                return false;
            }

            if (this.startTime != null ? !this.startTime.equals(timer2.startTime) : timer2.startTime != null) {
                return false;
            }

            return this.vibratePattern == timer2.vibratePattern;
        } else {
            return false;
        }
    }

    /**
     * Folds start, minutes, repeat, pattern and enabled with multiplier 31 and 0 for null, in an
     * order unlike equals but over the same fields.
     */
    public int hashCode() {
        int result = this.startTime != null ? this.startTime.hashCode() : 0;
        result = 31 * result + (this.countDownMinutes != null ? this.countDownMinutes.hashCode() : 0);
        result = 31 * result + (this.repeat != null ? this.repeat.hashCode() : 0);
        result = 31 * result + (this.vibratePattern != null ? this.vibratePattern.hashCode() : 0);
        result = 31 * result + (this.enabled != null ? this.enabled.hashCode() : 0);
        return result;
    }

    /**
     * Prints under the label Timer, not the class name.
     */
    public String toString() {
        return "Timer{startTime=" + this.startTime + ", countDownMinutes=" + this.countDownMinutes + ", repeat=" + this.repeat + ", vibratePattern=" + this.vibratePattern + ", enabled=" + this.enabled + "}";
    }

    public Timer2() {
    }
}
