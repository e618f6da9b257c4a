/*
 * Turns request methods into command objects added to the connection's queue, each carrying the
 * listener this sender was made for, so results reach that listener. Several methods chain others;
 * a full sync adds a date sync, a records clear, day and activity clears, a sleep clear and a
 * table clear, in that order. Some commands are wrapped in RetryingCommand, with the flag false
 * only for stream mode.
 */
package com.fenrolor.leaf;

import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.VibratePattern;
import com.fenrolor.leaf.util.LeafCommandDeQueue;

import java.util.Date;

import connection.LeafCommandSink;
import device.LeafConnectionListener;
import device.LeafDevice;

import app.device.command2.ClearDayCommand;
import app.device.command2.ClearActivityCommand;
import app.device.command2.SaveCommand;
import app.device.command2.ReadSamplesCommand;
import app.device.command2.PassiveDetectionSettingsCommand;
import app.device.command2.StepAlertEnhancedSetCommand;
import app.device.command2.StepAlertSetCommand;
import app.device.command2.AlarmSetCommand;
import app.device.command2.CountDownTimerCommand;
import app.device.command2.DateTimeCommand;
import app.device.command2.FirmwareVersionCommand;
import app.device.command2.ClearRecordsCommand;
import app.device.command2.StatusCommand;
import app.device.command2.TableCommand;
import app.device.command2.VibrateCommand;
import app.device.command2.StreamModeCommand;
import app.device.command2.NotificationPeriodCommand;
import app.device.command2.WeakSignalErrorCommand;
import app.device.command2.ReadHistoryCommand;
import app.device.command2.ResetReasonsCommand;
import app.device.command2.SleepPeriodCommand;
import app.device.command2.ReadSleepSettingsCommand;
import app.device.command2.WriteSleepSettingsCommand;
import command.ClearSettingsCommand;
import app.device.command2.SleepTimeoutCommand;
import app.device.command2.HistoryReadCommand;
import app.device.command2.ClearSleepCommand;
import app.device.command2.PasswordCommand;
import app.device.command2.WalkCountCommand;
import app.device.command2.ResetCommand;
import command.ResetDeviceCommand;
import app.device.command2.ClearTableCommand;

import compound.RetryingCommand;
import compound.TimeSyncCommand;

/**
 * One sender is created per listener by addListener; it holds only the device, queue and listener
 * fixed at construction.
 */
class LeafCommandSender implements LeafCommandSink {

    private LeafCommandDeQueue commandQueue;

    private LeafConnectionListener callback;

    private LeafDevice connection;

    public LeafCommandSender(LeafDevice connection, LeafConnectionListener callback) {
        this.connection = connection;
        // The queue is taken once, so every later add goes to that same queue.
        commandQueue = connection.getQueue();
        this.callback = callback;
    }


    public void enqueueDataSync() {
        // Adds ClearDayCommand before ClearActivityCommand.
        commandQueue.add(new ClearDayCommand(connection, callback));
        commandQueue.add(new ClearActivityCommand(connection, callback));
    }

    public void enqueueBatteryCommands() {
        commandQueue.add(new SaveCommand(connection, callback));
    }

    public void enqueueInitCommands() {
        commandQueue.add(new ReadSamplesCommand(connection, callback));
    }

    public void enqueueSettingsCommands() {
        // Wrapped in RetryingCommand with the flag true; requestPassiveList adds the same command
        // unwrapped.
        final HistoryReadCommand command = new HistoryReadCommand(connection, callback);
        commandQueue.add(new RetryingCommand(connection, callback, true, command));
    }

    public void enqueueTimeCommands() {
        commandQueue.add(new TimeSyncCommand(connection, callback, true));
    }

    @Override
    public void enqueueStartupCommands() {
        // Adds four entries: a samples read, a retrying history read, a save command and a time
        // sync.
        enqueueInitCommands();
        enqueueSettingsCommands();
        enqueueBatteryCommands();
        enqueueTimeCommands();
    }

    @Override
    public void enqueueAlarm(Alarm alarm) {
        commandQueue.add(new AlarmSetCommand(connection, callback, alarm));
    }

    @Override
    public void enqueuePassiveDetection(PassiveDetectionSettings pds) {
        commandQueue.add(new WriteSleepSettingsCommand(connection, callback, pds));
    }

    public void enqueueDateSync(Date date) {
        // A null date is passed through unchanged, which is what enqueueFullSync() does.
        final DateTimeCommand command = new DateTimeCommand(connection, callback, date);
        commandQueue.add(new RetryingCommand(connection, callback, true, command));
    }

    @Override
    public void enqueueStreamMode(Boolean newMode, Boolean oldFirmware) {
        StreamModeCommand streamModeCommand = new StreamModeCommand(connection,
                callback,
                newMode,
                oldFirmware);
        // The only RetryingCommand in this class built with the flag false.
        commandQueue.add(new RetryingCommand(connection,
                callback,
                false,
                streamModeCommand));
    }

    @Override
    public void enqueueTable(Integer tableCommand) {
        commandQueue.add(new TableCommand(connection, callback, tableCommand));
    }

    @Override
    public void enqueueFullSync() {
        // Full sync with a null date, which is handed on to DateTimeCommand.
        enqueueFullSync(null);
    }

    @Override
    public void enqueueSleepDetection(SleepDetectionPeriod sdp) {
        commandQueue.add(new SleepPeriodCommand(connection, callback, sdp));
    }

    @Override
    public void enqueueWalkCount(Integer walkCount) {
        commandQueue.add(new WalkCountCommand(connection, callback, walkCount));
    }

    @Override
    public void enqueueCountDownTimer(Timer2 timer) {
        commandQueue.add(new CountDownTimerCommand(connection, callback, timer));
    }

    @Override
    public void enqueueResetDevice() {
        // A different class from the ResetCommand used by enqueueReset.
        commandQueue.add(new ResetDeviceCommand(connection, callback));
    }

    @Override
    public void enqueueStatus() {
        commandQueue.add(new StatusCommand(connection, callback));
    }

    @Override
    public void enqueuePassword(String password) {
        // Unlike the connection's keep-alive password command, this one is built with true and
        // waits in the queue like any other command.
        commandQueue.add(new PasswordCommand(connection, callback, password, true));
    }

    @Override
    public void enqueueVibrate(VibratePattern vp) {
        commandQueue.add(new VibrateCommand(connection, callback, vp));
    }

    @Override
    public void enqueueFirmwareVersion() {
        commandQueue.add(new FirmwareVersionCommand(connection, callback));
    }

    @Override
    public void enqueueStepAlert(StepAlert stepAlert) {
        commandQueue.add(new StepAlertSetCommand(connection, callback, stepAlert));
    }

    @Override
    public void enqueueClearSettings() {
        commandQueue.add(new ClearSettingsCommand(connection, callback));
    }

    @Override
    public void enqueueReadSleepSettings() {
        commandQueue.add(new ReadSleepSettingsCommand(connection, callback));
    }

    @Override
    public void enqueueAdvertisingSettings(Integer interval, Integer timeoutMinutes,
                                           Integer restartIntervalHours) {
        // The three values are passed on in the same order, unchecked.
        commandQueue.add(new PassiveDetectionSettingsCommand(connection,
                callback,
                interval,
                timeoutMinutes,
                restartIntervalHours));
    }

    @Override
    public void enqueueWeakSignalError() {
        // Once this command is written, the connection reports onCommandWritten and treats a
        // following disconnect as its completion.
        commandQueue.add(new WeakSignalErrorCommand(connection, callback));
    }

    @Override
    public void enqueueNotificationPeriod(NotificationPeriod notificationPeriod) {
        commandQueue.add(new NotificationPeriodCommand(connection, callback, notificationPeriod));
    }

    @Override
    public void enqueueEnhancedStepAlert(Integer startMinutes, Integer endMinutes) {
        commandQueue.add(new StepAlertEnhancedSetCommand(connection,
                callback,
                startMinutes,
                endMinutes));
    }

    @Override
    public void enqueueReset() {
        commandQueue.add(new ResetCommand(connection, callback));
    }

    @Override
    public void enqueueSleepTimeout(Integer startTimeout, Integer endTimeout) {
        commandQueue.add(new SleepTimeoutCommand(connection,
                callback,
                startTimeout,
                endTimeout));
    }

    @Override
    public void requestResetReasons() {
        commandQueue.add(new ResetReasonsCommand(connection, callback));
    }

    /**
     * One read per history block: the blocks fill 0x33400 up to the movement area at 0x3A400
     * (14 blocks of 0x800); an empty block ends its read with no callback.
     */
    @Override
    public void requestStepHistory() {
        // Block numbers run 1 to 14 inclusive, one command each, added in ascending order.
        for (int block = 1; block <= 14; block++) {
            commandQueue.add(new ReadHistoryCommand(connection, callback, block));
        }
    }

    @Override
    public void requestIdleList() {
        // Identical to enqueueInitCommands: a single ReadSamplesCommand.
        enqueueInitCommands();
    }

    @Override
    public void requestPassiveList() {
        commandQueue.add(new HistoryReadCommand(connection, callback));
    }

    public void enqueueFullSync(Date date) {
        // Adds six commands: a retrying date sync, ClearRecordsCommand, ClearDayCommand,
        // ClearActivityCommand, a retrying ClearSleepCommand and ClearTableCommand.
        enqueueDateSync(date);
        enqueueRecordsCommands();
        enqueueDataSync();
        enqueueUserCommands();
        enqueueAlarmCommands();
    }

    public void enqueueRecordsCommands() {
        commandQueue.add(new ClearRecordsCommand(connection, callback));
    }

    public void enqueueAlarmCommands() {
        commandQueue.add(new ClearTableCommand(connection, callback));
    }

    public void enqueueUserCommands() {
        final ClearSleepCommand command = new ClearSleepCommand(connection, callback);
        commandQueue.add(new RetryingCommand(connection, callback, true, command));
    }
}
