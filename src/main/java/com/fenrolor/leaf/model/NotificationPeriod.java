/*
 * Mutable description of one numbered notification window with a java.sql.Time start and end and
 * an enabled flag. Either constructor fills the fields and each field has a setter, so any of them
 * can be null, even after construction. equals and hashCode both use all four fields, with null
 * matching null.
 */
package com.fenrolor.leaf.model;

import java.sql.Time;

public class NotificationPeriod {
    private Integer periodNumber;
    private Time startTime;
    private Time endTime;
    private Boolean enabled;

    /**
     * Arguments are stored as passed, with no check that start precedes end or that any value is
     * present.
     */
    public NotificationPeriod(Integer periodNumber, Time startTime, Time endTime, Boolean enabled) {
        this.periodNumber = periodNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Time getEndTime() {
        return this.endTime;
    }

    public Integer getPeriodNumber() {
        return this.periodNumber;
    }

    public Time getStartTime() {
        return this.startTime;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Fields are checked in a different order than hashCode folds them, which does not matter
     * because both cover the same four. The getClass comparison keeps subclasses from ever
     * matching.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            NotificationPeriod that = (NotificationPeriod)o;
            if (this.enabled != null ? !this.enabled.equals(that.enabled) : that.enabled != null) {
                return false;
            }

            if (this.endTime != null ? !this.endTime.equals(that.endTime) : that.endTime != null) {
                return false;
            }

            if (this.periodNumber != null ? !this.periodNumber.equals(that.periodNumber) : that.periodNumber != null) {
                return false;
            }

            if (this.startTime != null ? !this.startTime.equals(that.startTime) : that.startTime != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public void setEndTime(Time endTime) {
        this.endTime = endTime;
    }

    public void setPeriodNumber(Integer periodNumber) {
        this.periodNumber = periodNumber;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    /**
     * Because every field has a setter, the result follows the current values; changing one while
     * the object sits in a hash-based collection leaves it filed under its old hash.
     */
    public int hashCode() {
        int result = this.periodNumber != null ? this.periodNumber.hashCode() : 0;
        result = 31 * result + (this.startTime != null ? this.startTime.hashCode() : 0);
        result = 31 * result + (this.endTime != null ? this.endTime.hashCode() : 0);
        result = 31 * result + (this.enabled != null ? this.enabled.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "NotificationPeriod{periodNumber=" + this.periodNumber + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", enabled=" + this.enabled + "}";
    }

    public NotificationPeriod() {
    }
}
