/*
 * Base connection listener that turns device callbacks into leaf record updates and firmware
 * decisions. requestUpdate runs a FirmwareChecker for the stored leafId and reported version, and
 * its result or error is routed to one of three abstract hooks that subclasses implement. The
 * summary, hardware-version and sleep-memory callbacks each write a partial update to the shared
 * LeafRepository marked PENDING_UPLOAD. Subclasses that override the @CallSuper methods must call
 * super, or these writes and the firmware check are skipped.
 */
package app.leaf.connect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.PassiveDetectionSettings;

import device.LeafConnectionListener;

import app.firmware.FirmwareChecker;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class LeafFirmwareListener extends LeafConnectionListener {
    private final Context context;
    protected final LeafService leafService;
    /**
     * Not final, so a subclass may point the listener at another leaf. Every repository write and
     * firmware check uses the value current at the time of the call.
     */
    protected long leafId;
    protected final LeafRepository leafRepository;
    private static final Logger log = LoggerFactory.getLogger(LeafFirmwareListener.class);

    public LeafFirmwareListener(Context context, LeafService leafService, LeafRepository leafRepository, long leafId) {
        this.context = context;
        this.leafService = leafService;
        this.leafRepository = leafRepository;
        this.leafId = leafId;
    }

    /**
     * Only a supported result reaches onFirmwareUpdate. A result that arrives as a value but is
     * not supported triggers no callback at all.
     */
    private void onFirmwareChecked(FirmwareChecker.FirmwareCheckResult firmwareCheckResult) {
        if (firmwareCheckResult.isSupported()) {
            onFirmwareUpdate(firmwareCheckResult.getSettingsId());
        }
    }

    private void onFirmwareCheckFailed(Throwable error) {
        // Errors of any other type are logged without a callback.
        if (error instanceof FirmwareNotAvailableException) {
            onFirmwareUnavailable();
        } else if (error instanceof NotSupportedFirmwareException) {
            // The exception carries the newest settings id, which is handed to the subclass
            // unchanged.
            onUnsupportedFirmware(((NotSupportedFirmwareException) error).getNewestFwSettingsId());
        } else {
            log.error("Firmware check failed", error);
        }
    }

    @Override
    @CallSuper
    public void requestUpdate(String version) {
        // Each call builds a fresh checker with the firmware version repository taken from the
        // application-wide component. The value returned by subscribe is not stored in this class.
        new FirmwareChecker(this.context, this.leafService, CacaoApplication.CacaoApplicationHolder.getComponent().leafFwVersionRepository()).checkFirmware(this.leafId, version).subscribe(result -> onFirmwareChecked(result), error -> onFirmwareCheckFailed(error));
    }

    protected abstract void onFirmwareUpdate(long settingsId);

    protected abstract void onUnsupportedFirmware(long newestFwSettingsId);

    protected abstract void onFirmwareUnavailable();

    @Override
    public void onStateChanged(boolean connected) {
    }

    @Override
    @CallSuper
    public void onDataSummary(DeviceSummary deviceSummary) {
        String mode;
        // Unknown operation modes fall back to "n/a" instead of failing.
        switch (deviceSummary.getOperationMode()) {
            case ACTIVITY:
                mode = "Activity mode";
                break;
            case PASSIVE_MONITOR:
                mode = "Sleeping mode";
                break;
            case LIVE_STREAM:
                mode = "Live stream mode";
                break;
            default:
                mode = "n/a";
                break;
        }
        // The record count is divided by 14.0 as a double, so 21 records store 1.5.
        this.leafRepository.update(LeafRepository.afterSummaryAvailable(this.leafId, deviceSummary.getDate(), mode, (((double) deviceSummary.getRecordCount().intValue()) / 14.0d), CacaoContract.SyncStatus.PENDING_UPLOAD));
        log.info(deviceSummary.toString());
        this.leafService.getLeafAnalytics().logBatteryLevel(this.leafId, deviceSummary.getBatteryLevel().intValue());
    }

    @Override
    @CallSuper
    public void onHardwareVersion(String firmwareVersion, String hardwareVersion) {
        this.leafRepository.update(LeafRepository.hardwareVersion(this.leafId, hardwareVersion, CacaoContract.SyncStatus.PENDING_UPLOAD));
    }

    @Override
    @CallSuper
    public void onSleepMemoryFree(PassiveDetectionSettings passiveDetectionSettings, Integer freeMemory, Integer totalMemory) {
        // Takes the ratio of free to total memory, then rounds its decimal string to two places
        // half-up. For example, 37 free of 120 gives 0.30833… and stores 0.31. A zero total gives
        // NaN or Infinity, and the BigDecimal constructor throws NumberFormatException on that
        // string.
        double ratio = (((double) freeMemory.intValue()) * 1.0d) / ((double) totalMemory.intValue());
        double doubleValue = new BigDecimal(String.valueOf(ratio)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        this.leafRepository.update(LeafRepository.sleepMemoryFreePercentage(this.leafId, doubleValue, CacaoContract.SyncStatus.PENDING_UPLOAD));
        log.info("SleepMemoryFreePerc: " + doubleValue);
    }
}
