/*
 * Sends device analytics events for a leaf identified by its local id. Each public log method zips
 * repository lookups into a DeviceDiagnostics, takes only the first combined result on the IO
 * scheduler, and passes it to a report step that calls a send method. The send method turns the
 * diagnostics into a Bundle, adds event fields and hands it to AnalyticsTracker. A failed sync
 * takes a longer path that first enriches the diagnostics with the newest stored user data, the
 * last sync time and a battery estimate. Errors from any chain are only logged through Timber and
 * never reach the caller.
 */
package com.fenrolor.cacao.leaf;

import android.content.Context;
import android.os.Bundle;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafMetadata;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.diagnostics.DeviceDiagnostics;
import com.fenrolor.leaf.model.ResetReason;

import java.text.MessageFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Hours;

import rx.Observable;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class LeafAnalytics {
    private final Context context;
    private final LeafRepository leafRepository;
    private final LeafUserSettingsRepository userSettingsRepository;
    private final UserDataRepository userDataRepository;
    /**
     * Used only on failed syncs, for the last sync time and the battery estimate.
     */
    private final LeafService leafService;

    LeafAnalytics(final LeafService leafService,
                  final Context context,
                  final LeafRepository leafRepository,
                  final LeafUserSettingsRepository userSettingsRepository,
                  final UserDataRepository userDataRepository) {
        this.leafService = leafService;
        this.context = context;
        this.leafRepository = leafRepository;
        this.userSettingsRepository = userSettingsRepository;
        this.userDataRepository = userDataRepository;
    }

    private void reportConnected(
            final boolean connected,
            final DeviceDiagnostics diagnostics) {
        sendConnectedEvent(diagnostics, connected);
    }

    private static void logConnectedError(final Throwable error) {
        Timber.e(error, "Error logging device connected");
    }

    private void reportBatteryVoltage(final double voltage,
                                      final DeviceDiagnostics diagnostics) {
        sendBatteryEvent(diagnostics, voltage);
    }

    private static void logBatteryError(final Throwable error) {
        Timber.e(error, "Error logging device battery");
    }

    /**
     * Zip combiner for logDeviceReset: the leaf's server id becomes the device id and its firmware
     * version name the firmware field; no advertising settings are set.
     */
    private static DeviceDiagnostics buildResetDiagnostics(
                final String deviceId, final String firmwareVersionName) {
        return DeviceDiagnostics.builder()
                .setDeviceType("LEAF")
                .setDeviceId(deviceId)
                .setDeviceFirmware(firmwareVersionName)
                .build();
    }

    private void reportResets(final DateTime deviceTime,
                              final List<ResetReason> resetReasons,
                              final DeviceDiagnostics diagnostics) {
        sendResetEvent(diagnostics, deviceTime, resetReasons);
    }

    private static void logClockResetError(final Throwable error) {
        Timber.e(error, "Error logging device clock reset");
    }

    /**
     * Called from logSync with the caller's device type, the leaf's server id in the device-id
     * slot and the firmware version name in the firmware slot.
     */
    private static DeviceDiagnostics buildSyncDiagnostics(
                final String deviceType, final String firmwareVersionName, final String firmwareVersion) {
        return DeviceDiagnostics.builder()
                .setDeviceType(deviceType)
                .setDeviceId(firmwareVersionName)
                .setDeviceFirmware(firmwareVersion)
                .build();
    }

    /**
     * A successful sync is sent at once; a failed one waits until battery data has been gathered,
     * and the diagnostics' device id keys that lookup.
     */
    private void reportSync(final boolean success,
                            final String reason,
                            final long leafId,
                            final DeviceDiagnostics diagnostics) {
        if (success) {
            sendSyncEvent(diagnostics, true, reason);
        } else {
            reportSyncWithBattery(diagnostics.getDeviceId(), leafId, reason, diagnostics);
        }
    }

    private static void logSyncError(final Throwable error) {
        Timber.e(error, "Error logging device sync");
    }

    /**
     * Returns a copy with battery details added. The millivolt level is read from the last user
     * data record's metadata converted to LeafMetadata, and stays null when there is no record or
     * the conversion yields null; the estimate goes in string form into the battery percentage
     * field.
     */
    private static DeviceDiagnostics fillBatteryInfo(
                DeviceDiagnostics diagnostics,
                final UserData lastBattery,
                final DateTime lastDevicePoke,
                final Double batteryVolt) {
        final String batteryLevelMv;
        if (lastBattery != null) {
            final LeafMetadata metadata =
                    JsonMapper.convert(lastBattery.getMetadata(), LeafMetadata.class);
            if (metadata != null) {
                batteryLevelMv = String.valueOf(metadata.getBatteryLevelMv());
            } else {
                batteryLevelMv = null;
            }
        } else {
            batteryLevelMv = null;
        }
        return diagnostics.toBuilder()
                .setBatteryPercentage(String.valueOf(batteryVolt))
                .setBatteryLevelMv(batteryLevelMv)
                .setLastSynced(lastDevicePoke)
                .build();
    }

    private void reportSyncFailure(final String reason, final DeviceDiagnostics diagnostics) {
        sendSyncEvent(diagnostics, false, reason);
    }

    private static void logSyncFailedError(final Throwable error) {
        Timber.e(error, "Error logging device sync failed");
    }

    /**
     * Emits the leaf's server id, which every diagnostics build uses as the device id; unlike the
     * other lookups it gives no default.
     */
    private Observable<String> fetchFwVersion(final long leafId) {
        return leafRepository.get(LeafRepository.byId(leafId)).map(Entity::getServerId);
    }

    private void sendConnectedEvent(
            final DeviceDiagnostics diagnostics,
            final boolean success) {
        final Bundle eventData = diagnostics.toBundle();
        eventData.putBoolean("success", success);
        AnalyticsTracker.getInstance(context).trackEvent("device_connected", eventData);
    }

    private void sendBatteryEvent(
            final DeviceDiagnostics diagnostics,
            final double voltage) {
        final Bundle eventData = diagnostics.toBundle();
        eventData.putDouble("voltage", voltage);
        AnalyticsTracker.getInstance(context).trackEvent("device_battery", eventData);
    }

    private void sendResetEvent(
            final DeviceDiagnostics diagnostics,
            final DateTime deviceTime,
            final List<ResetReason> resetReasons) {
        // Read once so the drift check, the log line and the event share one current time.
        // Hours.hoursBetween counts whole hours, so a device clock 23 h 59 min behind gives 23
        // and, with no reasons, nothing is sent, while 25 h ahead gives -25, whose absolute value
        // passes.
        final DateTime currentTime = DateTime.now();
        // Report only when the device clock is off by a day or more, or reset reasons were given.
        if (!(Math.abs(Hours.hoursBetween(deviceTime, currentTime)
                .getHours()) >= 24 || !resetReasons.isEmpty())) {
            return;
        }
        Timber.i(MessageFormat.format(
                "LEAF reset! leafTime: {0} currentTime: {1}",
                deviceTime, currentTime));
        final Bundle eventData = diagnostics.toBundle();
        eventData.putSerializable("deviceTime", deviceTime);
        eventData.putSerializable("currentTime", currentTime);
        eventData.putBoolean("new_sync_process", RemoteConfig.getInstance().isEpmProcessingUser());
        // With no reasons a single event is sent; otherwise one per reason, each on its own copy
        // of the base bundle so one reason's fields never carry into the next.
        if (resetReasons.isEmpty()) {
            AnalyticsTracker.getInstance(context).trackEvent("device_reset", eventData);
        } else {
            for (final ResetReason resetReason : resetReasons) {
                final Bundle resetEvent = new Bundle(eventData);
                resetEvent.putString("reason", resetReason.toString());
                // Eight upper-case hex digits, e.g. causes 26 becomes 0000001A.
                resetEvent.putString("reasonCode", String.format("%08X", resetReason.getCauses()));
                AnalyticsTracker.getInstance(context).trackEvent("device_reset", resetEvent);
            }
        }
    }

    private void sendSyncEvent(
            final DeviceDiagnostics diagnostics,
            final boolean success,
            final String reason) {
        final Bundle eventData = diagnostics.toBundle();
        eventData.putBoolean("success", success);
        eventData.putBoolean("new_sync_process", RemoteConfig.getInstance().isEpmProcessingUser());
        // deviceType is also put under its own key; a null reason adds no key at all.
        eventData.putString("deviceType", diagnostics.getDeviceType());
        if (reason != null) {
            eventData.putString("reason", reason);
        }
        AnalyticsTracker.getInstance(context).trackEvent("device_sync", eventData);
    }

    private void reportSyncWithBattery(final String deviceFw,
                                       final long leafId,
                                       final String reason,
                                       final DeviceDiagnostics diagnostics) {
        // Firmware strings starting with HR are estimated as a lithium-ion battery, all others as
        // a coin cell; the device id passed in as deviceFw keys both the user data lookup and the
        // estimate.
        final LeafService.BatteryType batteryType = diagnostics.getDeviceFirmware().startsWith("HR")
                ? LeafService.BatteryType.LI_ION : LeafService.BatteryType.COIN;

        // zip waits for one item from each of the three sources, and first() sends a single
        // failure event even if the sources keep emitting.
        Observable
                .zip(
                        userDataRepository.getNewestOrDefault(deviceFw, null),
                        leafService.getLastSyncTime(leafId),
                        leafService.estimateBatteryFor(deviceFw, 1d, batteryType),
                        (lastBattery, lastDevicePoke, batteryVolt) ->
                                fillBatteryInfo(diagnostics, lastBattery, lastDevicePoke, batteryVolt)
                )
                .first()
                .subscribe(
                        diagnosticsFilled -> reportSyncFailure(reason, diagnosticsFilled),
                        LeafAnalytics::logSyncFailedError
                );
    }

    /**
     * Falls back to an empty LeafUserSettings when the leaf has none, then turns its advertising
     * parameters into the fixed-width string used as adv settings.
     */
    private Observable<String> fetchFwCurrentVersion(final long leafId) {
        return userSettingsRepository.get(LeafUserSettingsRepository
                .latestByLeafIdOrDefault(leafId, new LeafUserSettings())
        )
                .first()
                .map(LeafService::advertisingParams)
                .map(LeafAnalytics::formatVersion);
    }

    /**
     * Falls back to a new Leaf when the id is not found, then follows its current firmware version
     * to the settings' version name.
     */
    private Observable<String> fetchFwVersionName(final long leafId) {
        return leafRepository
                .get(LeafRepository.byIdOrDefault(leafId, new Leaf()))
                .map(LeafAnalytics::extractFwVersionName);
    }

    /**
     * Needs at least three elements and zero-pads them to widths 4, 4 and 2, so {12, 345, 7}
     * becomes 0012,0345,07; wider values print in full.
     */
    private static String formatVersion(int[] advertisingParams) {
        return String.format("%04d,%04d,%02d",
                advertisingParams[0],
                advertisingParams[1],
                advertisingParams[2]
        );
    }

    private static String extractFwVersionName(final Leaf leaf) {
        return leaf.getCurrentFwVersion().getLeafFwSettings().getFwVersionName();
    }

    /**
     * Returns at once: subscribeOn moves the lookups to the IO scheduler, and first() ends the
     * chain after the first combined diagnostics so later repository updates send no more events.
     */
    public void logConnectionState(final long leafId, final boolean success) {
        Observable.zip(
                fetchFwVersion(leafId),
                fetchFwVersionName(leafId),
                fetchFwCurrentVersion(leafId),
                LeafAnalytics::buildConnectedDiagnostics
        )
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        diagnostics -> reportConnected(success, diagnostics),
                        LeafAnalytics::logConnectedError
                );
    }

    /**
     * Server id, firmware version name and the formatted advertising string fill device id,
     * firmware and adv settings.
     */
    private static DeviceDiagnostics buildConnectedDiagnostics(
            final String deviceId,
            final String deviceFw,
            final String firmwareVersion) {
        return DeviceDiagnostics.builder()
                .setDeviceType("LEAF")
                .setDeviceId(deviceId)
                .setDeviceFirmware(deviceFw)
                .setAdvSettings(firmwareVersion)
                .build();
    }

    /**
     * Same lookup chain as logConnectionState; the voltage is captured and added to the event
     * unchanged.
     */
    public void logBatteryLevel(final long leafId, final double voltage) {
        Observable.zip(
                fetchFwVersion(leafId),
                fetchFwVersionName(leafId),
                fetchFwCurrentVersion(leafId),
                LeafAnalytics::buildBatteryDiagnostics
        )
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        diagnostics -> reportBatteryVoltage(voltage, diagnostics),
                        LeafAnalytics::logBatteryError
                );
    }

    /**
     * Sets the same fields as buildConnectedDiagnostics; only the event sent afterwards differs.
     */
    private static DeviceDiagnostics buildBatteryDiagnostics(
            String deviceId,
            String deviceFw,
            String firmwareVersion) {
        return DeviceDiagnostics.builder()
                .setDeviceType("LEAF")
                .setDeviceId(deviceId)
                .setDeviceFirmware(deviceFw)
                .setAdvSettings(firmwareVersion)
                .build();
    }

    /**
     * Whether any event is sent is decided later, in sendResetEvent.
     */
    public void logDeviceReset(
            final long leafId,
            final DateTime deviceTime,
            final List<ResetReason> resetReasons) {
        Observable.zip(
                fetchFwVersion(leafId),
                fetchFwVersionName(leafId),
                LeafAnalytics::buildResetDiagnostics
        )
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        diagnostics -> reportResets(deviceTime, resetReasons, diagnostics),
                        LeafAnalytics::logClockResetError
                );
    }

    /**
     * The leaf id is captured because a failed sync needs it again for the last sync time.
     */
    public void logSync(final long leafId,
                        final String deviceType,
                        final boolean success,
                        final String reason) {
        Observable.zip(
                fetchFwVersion(leafId),
                fetchFwVersionName(leafId),
                (deviceFw, firmwareVersion) ->
                        buildSyncDiagnostics(deviceType, deviceFw, firmwareVersion)
        )
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        diagnostics -> reportSync(success, reason, leafId, diagnostics),
                        LeafAnalytics::logSyncError
                );
    }
}
