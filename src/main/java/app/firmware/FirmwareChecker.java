/*
 * Checks a device's reported firmware name against the firmware settings rows exposed by the app's
 * content provider. Both public checks first narrow the rows to one firmware family with a
 * name-prefix condition and read them newest first by fw_version_date. checkFirmware finds the row
 * matching the device's name and reconciles it with the settings id stored for the device. It then
 * reports whether a newer row exists. verifyEpmSupport instead compares names against a fixed
 * minimum per device type and fails by throwing.
 */
package app.firmware;

import static app.sqlbuilder.Condition.and;
import static app.sqlbuilder.Condition.like;
import static app.sqlbuilder.Condition.notLike;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.google.auto.value.AutoValue;

import rx.Completable;
import rx.Single;

/**
 * Service for firmware checking according to FW type and version
 */
public class FirmwareChecker {

    /**
     * Supplies the content resolver used by both firmware-settings queries.
     */
    private final Context context;
    /**
     * Source of the firmware version manager that reads and overwrites the settings id stored for
     * a device.
     */
    private final LeafService leafService;
    private final LeafFwVersionRepository fwVersionRepository;

    public FirmwareChecker(Context context, LeafService leafService, LeafFwVersionRepository fwVersionRepository) {
        this.context = context;
        this.leafService = leafService;
        this.fwVersionRepository = fwVersionRepository;
    }


    /**
     * Reconciles the stored per-device version with the row matched by name, then builds the
     * result. A missing stored version, or one whose settings id differs from the matched row, is
     * overwritten with the matched id. An update is reported only when the matched row is not the
     * newest: with rows 7, 5, 3 newest first and a match on 5, the result is (7, true), while a
     * match on 7 gives empty().
     */
    private FirmwareCheckResult checkVersion(long deviceId, long supportedFwSettingsId,
                                             long lastSupportedFwSettingsId,
                                             LeafFwVersion version) {
        // Null arrives when the repository finds no version for the device's stored id; this path
        // returns empty() without comparing against the newest row.
        if(version == null) {
            //if not in DB => reset to settingsId
            leafService.getFwVersionManager()
                    .saveFwVersion(deviceId, supportedFwSettingsId);
            return  FirmwareCheckResult.empty();
        } else {
            long fwSettingsId = version.getLeafFwSettings().getId();
            if (fwSettingsId != supportedFwSettingsId) {
                //error in firmware info
                leafService.getFwVersionManager()
                        .saveFwVersion(deviceId, supportedFwSettingsId);
            } else {
                supportedFwSettingsId = fwSettingsId;
            }
        }
        if (supportedFwSettingsId != lastSupportedFwSettingsId) {
            return FirmwareCheckResult.create(lastSupportedFwSettingsId, true);
        } else {
            return FirmwareCheckResult.empty();
        }
    }

    /**
     * Runs only at subscription, inside Single.defer, so the two exceptions thrown here reach the
     * subscriber as errors rather than the caller of checkFirmware.
     */
    private Single<FirmwareCheckResult> findFirmwareSettings(Condition condition,
                                                             String currentFwName,
                                                             long deviceId) throws Exception {

        //sql for supported fw
        Uri supportedVersionsCursor = CacaoContract.AppClientVersionTable.contentUri
                .buildUpon()
                .appendPath("leaf_fw_settings")
                .build();

        // Reads only id and name of the family's rows, newest first.
        Cursor c = new QueryBuilder()
                .columns("_id",
                        "fw_version_name")
                .where(condition)
                .orderByDesc("fw_version_date")
                .query(context.getContentResolver(), supportedVersionsCursor);

        // A null or empty cursor means the family has no known firmware; a non-null cursor is
        // closed before throwing.
        if (c == null || c.getCount() == 0) {
            if(c != null) {
                c.close();
            }
            throw new FirmwareNotAvailableException("Firmware on device, " +
                    "not found in our code book");
        }

        // After the loop, waveId holds the id of the first row whose name equals currentFwName, or
        // -1 when none does. lastSupportedWavId keeps the first row's id, the newest because of
        // the descending date order.
        long waveId = -1;
        long lastSupportedWavId = -1;
        while (c.moveToNext()) {
            waveId = c.getLong(c.getColumnIndex("_id"));
            if (lastSupportedWavId == -1) {
                lastSupportedWavId = waveId;
            }
            if (currentFwName.equals(c.getString(c.getColumnIndex("fw_version_name")))) {
                break;
            }
            // Reset on each non-matching row so that a full pass without a match leaves -1 rather
            // than the last row's id.
            waveId = -1;
        }
        c.close();

        // The exception carries the newest settings id of the family.
        if (waveId == -1) {
            //unsupported fw version
            throw new NotSupportedFirmwareException(lastSupportedWavId);
        }

        final long supportedFwSettingsId = waveId;
        final long lastSupportedFwSettingsId = lastSupportedWavId;
        // The settings id stored for the device is looked up with a null default, so an unknown id
        // gives checkVersion a null version. Only the first emitted value is used.
        long fwSettingsIdOfDevice = leafService.getFwVersionManager().fetchCurrentFwVersionId
                (deviceId);

        return fwVersionRepository
                .get(LeafFwVersionRepository
                        .byIdWithFwSettingsOrDefault(fwSettingsIdOfDevice,
                                null))
                .first()
                .map(version -> checkVersion(deviceId, supportedFwSettingsId,
                        lastSupportedFwSettingsId, version))
                .toSingle();
    }

    /**
     * Unlike checkFirmware, this queries on the calling thread and throws directly; the returned
     * Completable only ever completes. Names are compared with String.compareTo: for TIME, a
     * current name of "1.0" fails because '0' sorts before '1' at the third character of
     * "1.181015370".
     */
    public Completable verifyEpmSupport(DeviceType deviceType, String currentFwName)
            throws FirmwareNotAvailableException, NotSupportedFirmwareException {

        Condition condition;
        String supportedVersionName;

        // Each device type fixes both the family filter and the lowest accepted firmware name;
        // every type other than IVY and TIME uses the CS family.
        switch (deviceType) {
            case IVY:
                condition = like("fw_version_name", "HR%");
                supportedVersionName = "HR-1.210308303";
                break;
            case TIME:
                condition = and(
                        notLike("fw_version_name", "HR%"),
                        notLike("fw_version_name", "CS%")
                );
                supportedVersionName = "1.181015370";
                break;
            default:
                condition = like("fw_version_name", "CS%");
                supportedVersionName = "CS10947g10";
                break;
        }

        //sql for supported fw
        Uri supportedVersionsCursor = CacaoContract.AppClientVersionTable.contentUri
                .buildUpon()
                .appendPath("leaf_fw_settings")
                .build();

        Cursor c = new QueryBuilder()
                .columns("_id",
                        "fw_version_name")
                .where(condition)
                .orderByDesc("fw_version_date")
                .query(context.getContentResolver(), supportedVersionsCursor);

        // A null or empty cursor is closed and reported as no firmware known for this app version.
        if (c != null && c.getCount() > 0) {

            long waveId;
            String loatestSupported = null;
            long lastSupportedWavId = -1;

            // Only the first row, the newest by date, is recorded; the remaining rows are iterated
            // without effect.
            while (c.moveToNext()) {
                waveId = c.getLong(c.getColumnIndex("_id"));
                if (lastSupportedWavId == -1) {
                    loatestSupported = c.getString(c.getColumnIndex("fw_version_name"));
                    lastSupportedWavId = waveId;
                }
            }

            c.close();

            // The newest known name must itself reach the minimum, otherwise no row in the table
            // could qualify.
            if (loatestSupported.compareTo(supportedVersionName) < 0) {
                //our app haven't correct info

                throw new FirmwareNotAvailableException(
                        String.format("Newest firmware (%s) found in database does not support epm!",
                                loatestSupported));
            }

            // This exception also carries the newest settings id of the family.
            if (currentFwName.compareTo(supportedVersionName) < 0) {
                //user is witn old fw version

                throw new NotSupportedFirmwareException(lastSupportedWavId,
                        String.format("Current firmware (%s) on device does not support epm!",
                                currentFwName));
            }


        } else {
            if (c != null) {
                c.close();
            }
            throw new FirmwareNotAvailableException("No firmware found for current app version");
        }

        return Completable.complete();
    }

    /**
     * The family filter follows the prefix of the reported name; a name starting with neither HR
     * nor CS is matched only against rows whose names also start with neither. Nothing is queried
     * until subscription, and each subscription repeats the query.
     */
    public Single<FirmwareCheckResult> checkFirmware(long deviceId, String currentFwName) {

        Condition condition;
        if (currentFwName.startsWith("HR")) {
            condition = like("fw_version_name", "HR%");
        } else if (currentFwName.startsWith("CS")) {
            condition = like("fw_version_name", "CS%");
        } else {
            condition = and(
                    notLike("fw_version_name", "HR%"),
                    notLike("fw_version_name", "CS%")
            );
        }
        return Single.defer(() -> findFirmwareSettings(condition, currentFwName, deviceId));
    }


    /**
     * AutoValue value type. create's first argument becomes getSettingsId and its second becomes
     * isSupported. empty() is (-1, false), the result checkVersion gives when no newer row is to
     * be reported.
     */
    @AutoValue
    public static abstract class FirmwareCheckResult {

        public static FirmwareCheckResult create(long lastSupportedFirmwareSettingId,
                                                 boolean newUpdateAvailable) {
            return new AutoValue_FirmwareChecker_FirmwareCheckResult(lastSupportedFirmwareSettingId,
                    newUpdateAvailable);
        }

        public static FirmwareCheckResult empty() {
            return create(-1, false);
        }

        public abstract long getSettingsId();

        public abstract boolean isSupported();
    }
}
