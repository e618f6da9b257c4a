/*
 * Mutable bean of device status values, filled through setters, with nothing set by construction.
 * equals and hashCode read every field through its getter and dereference each one, so all seven
 * must be set before either is called, or a NullPointerException follows. toString alone tolerates
 * unset fields.
 */
package com.fenrolor.leaf.model;

import java.util.Date;

@SuppressWarnings("unused")
public class DeviceSummary {

    private Integer todaysAccumulatedSteps;
    private Integer recordCount;
    private OperationMode operationMode;
    private Integer batteryLevel;
    private Integer rssi;
    private Date date;
    private String lastNotificationReason;

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public Date getDate() {
        return date;
    }

    public String getLastNotificationReason() {
        return lastNotificationReason;
    }

    public OperationMode getOperationMode() {
        return operationMode;
    }

    public Integer getRecordCount() {
        return recordCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance compare equal when its getters match.
        if (!(o instanceof DeviceSummary)) return false;

        DeviceSummary that = (DeviceSummary) o;

        // Integer values are compared with equals rather than ==, which would compare boxed
        // references and can fail for values outside the small cached range.
        if (!getTodaysAccumulatedSteps().equals(that.getTodaysAccumulatedSteps())) return false;
        if (!getRecordCount().equals(that.getRecordCount())) return false;
        // The enum is compared by identity, the one check here that accepts null on both sides.
        if (getOperationMode() != that.getOperationMode()) return false;
        if (!getBatteryLevel().equals(that.getBatteryLevel())) return false;
        if (!getRssi().equals(that.getRssi())) return false;
        // Date equality compares the millisecond instant.
        if (!getDate().equals(that.getDate())) return false;
        return getLastNotificationReason().equals(that.getLastNotificationReason());

    }

    public Integer getRssi() {
        return rssi;
    }

    public Integer getTodaysAccumulatedSteps() {
        return todaysAccumulatedSteps;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the fields in the same order as equals; any null field
        // throws here.
        int result = getTodaysAccumulatedSteps().hashCode();
        result = 31 * result + getRecordCount().hashCode();
        result = 31 * result + getOperationMode().hashCode();
        result = 31 * result + getBatteryLevel().hashCode();
        result = 31 * result + getRssi().hashCode();
        result = 31 * result + getDate().hashCode();
        result = 31 * result + getLastNotificationReason().hashCode();
        return result;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLastNotificationReason(String lastNotificationReason) {
        this.lastNotificationReason = lastNotificationReason;
    }

    public void setOperationMode(OperationMode operationMode) {
        this.operationMode = operationMode;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setTodaysAccumulatedSteps(Integer todaysAccumulatedSteps) {
        this.todaysAccumulatedSteps = todaysAccumulatedSteps;
    }

    @Override
    public String toString() {
        // The label reads Summary, and every value, numbers included, is wrapped in single quotes.
        return "Summary{" +
            "todaysAccumulatedSteps='" + todaysAccumulatedSteps + '\'' +
            ", recordCount='" + recordCount + '\'' +
            ", operationMode='" + operationMode + '\'' +
            ", batteryLevel='" + batteryLevel + '\'' +
            ", rssi='" + rssi + '\'' +
            ", date='" + date + '\'' +
            ", lastNotificationReason='" + lastNotificationReason + '\'' +
            '}';
    }

}
