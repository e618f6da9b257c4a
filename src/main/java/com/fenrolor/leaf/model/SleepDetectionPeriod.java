/*
 * Mutable description of one numbered sleep detection window: a java.sql.Time start and end of
 * detection plus an enabled flag, all boxed and nullable. It mirrors NotificationPeriod field for
 * field, but the two classes never compare equal because equals requires the exact same class.
 */
package com.fenrolor.leaf.model;

import java.sql.Time;

public class SleepDetectionPeriod {
    private Integer periodNumber;
    private Time startDetection;
    private Time endDetection;
    private Boolean enabled;

    /**
     * Values are stored as given; nothing checks that start comes before end, so a window crossing
     * midnight, such as 22:00 to 06:00, is stored unchanged.
     */
    public SleepDetectionPeriod(Integer periodNumber, Time startDetection, Time endDetection, Boolean enabled) {
        this.periodNumber = periodNumber;
        this.startDetection = startDetection;
        this.endDetection = endDetection;
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Time getEndDetection() {
        return this.endDetection;
    }

    public Integer getPeriodNumber() {
        return this.periodNumber;
    }

    public Time getStartDetection() {
        return this.startDetection;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndDetection(Time endDetection) {
        this.endDetection = endDetection;
    }

    /**
     * The getClass comparison excludes subclasses; each of the four fields matches when both sides
     * are null or both are equal by their own equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SleepDetectionPeriod that = (SleepDetectionPeriod)o;
            if (this.enabled != null ? !this.enabled.equals(that.enabled) : that.enabled != null) {
                return false;
            }

            if (this.endDetection != null ? !this.endDetection.equals(that.endDetection) : that.endDetection != null) {
                return false;
            }

            if (this.periodNumber != null ? !this.periodNumber.equals(that.periodNumber) : that.periodNumber != null) {
                return false;
            }

            if (this.startDetection != null ? !this.startDetection.equals(that.startDetection) : that.startDetection != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public void setPeriodNumber(Integer periodNumber) {
        this.periodNumber = periodNumber;
    }

    public void setStartDetection(Time startDetection) {
        this.startDetection = startDetection;
    }

    /**
     * Folds period number, start, end and enabled with multiplier 31 and 0 for null; an instance
     * with only periodNumber 2 set hashes to 2 times 29791, which is 59582.
     */
    public int hashCode() {
        int result = this.periodNumber != null ? this.periodNumber.hashCode() : 0;
        result = 31 * result + (this.startDetection != null ? this.startDetection.hashCode() : 0);
        result = 31 * result + (this.endDetection != null ? this.endDetection.hashCode() : 0);
        result = 31 * result + (this.enabled != null ? this.enabled.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "SleepDetectionPeriod{periodNumber=" + this.periodNumber + ", startDetection=" + this.startDetection + ", endDetection=" + this.endDetection + ", enabled=" + this.enabled + "}";
    }

    /**
     * Leaves all four fields null, so equals matches it with any other instance built the same
     * way.
     */
    public SleepDetectionPeriod() {
    }
}
