/*
 * Holds one error report as a plain mutable bean with a getter and setter per field and no checks,
 * so any field may be null. The fields record where the problem arose (class name, error code,
 * date) and what it ran on (app, leaf API, device model, OS and firmware versions), alongside a
 * title, a description and the log text.
 */
package com.fenrolor.cacao.model;

import java.util.Date;

/**
 * A problem report sent to the server's debug log: where it happened, on which app, device and
 * firmware, with the user's description and the app's log.
 */
public class ClientErrorLog {

    private String title;
    private String description;
    private String className;
    /**
     * Kept as text rather than a number, so a code in any format can be stored.
     */
    private String errorCode;
    /**
     * A java.util.Date is mutable, and the getter returns the stored object itself, so a change
     * made through it shows in this report.
     */
    private Date date;
    private String appVersion;
    /**
     * The leaf API version is kept separate from firmwareVersion, so a report carries both the
     * interface level and the firmware build.
     */
    private String leafApiVersion;
    private String deviceModelVersion;
    private String deviceOsVersion;
    private String firmwareVersion;
    /**
     * The log is held as a single string, so a long log becomes one field of the report.
     */
    private String log;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLeafApiVersion() {
        return leafApiVersion;
    }

    public void setLeafApiVersion(String leafApiVersion) {
        this.leafApiVersion = leafApiVersion;
    }

    public String getDeviceModelVersion() {
        return deviceModelVersion;
    }

    public void setDeviceModelVersion(String deviceModelVersion) {
        this.deviceModelVersion = deviceModelVersion;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
