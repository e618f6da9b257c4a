package com.fenrolor.cacao.device.sync;

import org.joda.time.DateTime;

/**
 * One sync run of one device as it stands: the step it reached while running, and once finished
 * its status. Status 100 is success, 201 success with an app update advised, 202 a firmware update
 * needed, 203 Bluetooth switched off, 204 a bottle that is not calibrated, -1 any other failure.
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
    private final boolean spring;
    private final int step;
    private final int status;
    private final DateTime timestamp;

    private DeviceSyncTask(String deviceId, boolean spring, int step, int status, DateTime timestamp) {
        this.deviceId = deviceId;
        this.spring = spring;
        this.step = step;
        this.status = status;
        this.timestamp = timestamp;
    }

    public static DeviceSyncTask started(String deviceId, boolean spring) {
        return new DeviceSyncTask(deviceId, spring, 0, IN_PROGRESS, DateTime.now());
    }

    public DeviceSyncTask atStep(int step) {
        return new DeviceSyncTask(deviceId, spring, step, IN_PROGRESS, DateTime.now());
    }

    public DeviceSyncTask finished(int status) {
        return new DeviceSyncTask(deviceId, spring, step, status, DateTime.now());
    }

    public String deviceId() {
        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isSpring() {
        return spring;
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
        return spring == that.spring && step == that.step && status == that.status
                && deviceId.equals(that.deviceId) && timestamp.equals(that.timestamp);
    }

    @Override
    public int hashCode() {
        return (deviceId.hashCode() * 31 + step) * 31 + status;
    }

    @Override
    public String toString() {
        return "DeviceSyncTask{" + deviceId + (spring ? " spring" : "") + " step " + step + " status " + status + "}";
    }
}
