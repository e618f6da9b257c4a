package com.fenrolor.cacao.device.sync;

import com.fenrolor.cacao.device.model.DeviceType;

import org.joda.time.DateTime;

/**
 * One sync run of one device as it stands: the step it reached while running, and once finished
 * its status. Status 100 is success, 201 success with an app update advised, 202 a firmware update
 * needed, 203 Bluetooth switched off, 204 a bottle that is not calibrated, -1 any other failure.
 * A firmware update needed carries the id of the firmware settings to update to.
 */
public final class DeviceSyncTask {

    public static final int IN_PROGRESS = 0;
    public static final int SUCCESS = 100;
    public static final int FAILURE = -1;
    public static final int APP_UPDATE_ADVISED = 201;
    public static final int FIRMWARE_UPDATE_NEEDED = 202;
    public static final int BLUETOOTH_OFF = 203;
    public static final int NOT_CALIBRATED = 204;

    private final String deviceId;
    private final DeviceType deviceType;
    private final long firmwareVersion;
    private final int step;
    private final int status;
    private final DateTime timestamp;

    private DeviceSyncTask(String deviceId, DeviceType deviceType, int step, int status, long firmwareVersion,
                           DateTime timestamp) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.firmwareVersion = firmwareVersion;
        this.step = step;
        this.status = status;
        this.timestamp = timestamp;
    }

    public static DeviceSyncTask started(String deviceId, DeviceType deviceType) {
        return new DeviceSyncTask(deviceId, deviceType, 0, IN_PROGRESS, -1L, DateTime.now());
    }

    public DeviceSyncTask atStep(int step) {
        return new DeviceSyncTask(deviceId, deviceType, step, IN_PROGRESS, -1L, DateTime.now());
    }

    public DeviceSyncTask finished(int status) {
        return finished(status, -1L);
    }

    public DeviceSyncTask finished(int status, long firmwareVersion) {
        return new DeviceSyncTask(deviceId, deviceType, step, status, firmwareVersion, DateTime.now());
    }

    public String deviceId() {
        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceType deviceType() {
        return deviceType;
    }

    public boolean isSpring() {
        return deviceType == DeviceType.SPRING;
    }

    /** The firmware settings id to update to, or -1. */
    public long firmwareVersion() {
        return firmwareVersion;
    }

    public int step() {
        return step;
    }

    public int status() {
        return status;
    }

    public boolean isInProgress() {
        return status == IN_PROGRESS;
    }

    public boolean isSyncing() {
        return isInProgress();
    }

    public boolean isCompleted() {
        return !isInProgress();
    }

    public boolean isFinished() {
        return isCompleted();
    }

    public boolean isSuccessful() {
        return status == SUCCESS || status == APP_UPDATE_ADVISED;
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public boolean isFailure() {
        return isCompleted() && !isSuccessful();
    }

    /** When the task last changed. */
    public DateTime getTimestamp() {
        return timestamp;
    }

    /** When the task finished, or null while it runs. */
    public DateTime getFinishedAt() {
        return isCompleted() ? timestamp : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceSyncTask)) return false;
        DeviceSyncTask that = (DeviceSyncTask) o;
        return deviceType == that.deviceType && step == that.step && status == that.status
                && deviceId.equals(that.deviceId) && timestamp.equals(that.timestamp);
    }

    @Override
    public int hashCode() {
        return (deviceId.hashCode() * 31 + step) * 31 + status;
    }

    @Override
    public String toString() {
        return "DeviceSyncTask{" + deviceId + " " + deviceType + " step " + step + " status " + status + "}";
    }
}
