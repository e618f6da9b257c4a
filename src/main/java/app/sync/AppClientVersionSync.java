/*
 * Applies server-side app client version changes to the local database, keeping only Android
 * versions. For each version, the server's compatible firmware settings are mapped to the matching
 * local rows by server id, and settings with no local row are dropped. The version is then written
 * as SYNCED with an update first. Only when that update reports fewer than one affected row is it
 * inserted instead, and the settings are resolved a second time for the insert. All work starts
 * from applyAppClientVersionChanges, which subscribes at once; the first error ends the stream and
 * goes to the error logger, so later versions in the same set are skipped.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.util.ListUtils;

import java.util.List;
import java.util.Set;

import rx.Observable;

import functions.EmptyAction;
public class AppClientVersionSync {
    private AppClientVersionRepository appClientVersionRepository;
    private LeafFwSettingsRepository leafFwSettingsRepository;

    AppClientVersionSync(AppClientVersionRepository appClientVersionRepository, LeafFwSettingsRepository leafFwSettingsRepository) {
        this.appClientVersionRepository = appClientVersionRepository;
        this.leafFwSettingsRepository = leafFwSettingsRepository;
    }

    /**
     * Resolves each server settings entry to its local row and gathers the found rows into one
     * list; unmatched entries add nothing, so three server entries with one unknown yield a
     * two-item list.
     */
    private Observable<List<LeafFwSettings>> resolveSettingsList(List<LeafFwSettings> serverSettings) {
        return Observable.from(serverSettings)
                .flatMap(this::resolveLeafFwSettings)
                .toList();
    }

    /**
     * Used only on the insert path; the trailing toList wraps the single inserted id in a list.
     */
    private Observable<List<Long>> resolveCompatibleSettingIds(AppClientVersion serverVersion) {
        return resolveSettingsList(serverVersion.getCompatibleLeafFwSettings())
                .map(versions -> saveCompatibleSettings(serverVersion, versions))
                .toList();
    }

    /**
     * first() takes only the lookup's first emission, and the filter removes the null default for
     * a missing row, so this stream may complete empty.
     */
    private Observable resolveLeafFwSettings(LeafFwSettings serverLeafFwSettings) {
        return leafFwSettingsRepository
                .get(LeafFwSettingsRepository.byServerIdOrDefault(serverLeafFwSettings.getServerId(), null))
                .first()
                .filter(EmptyAction::isNotNull);
    }

    private Long saveCompatibleSettings(AppClientVersion serverVersion, List<LeafFwSettings> deviceVersions) {
        serverVersion.setCompatibleLeafFwSettings(deviceVersions);
        return appClientVersionRepository.insert(serverVersion, CacaoContract.SyncStatus.SYNCED);
    }

    private static Boolean isAndroidVersion(AppClientVersion appClientVersion) {
        // Calling equals on the literal makes a null platform name return false rather than throw;
        // the match is case-sensitive, so "android" is skipped.
        return "Android".equals(appClientVersion.getPlatformName());
    }

    // When the update touched no rows, the version is inserted instead
    private Observable syncSettingsIfMissing(AppClientVersion serverVersion, Integer dbVersion) {
        if (dbVersion < 1) {
            return resolveCompatibleSettingIds(serverVersion);
        }
        else {
            return Observable.empty();
        }
    }

    /**
     * Runs the update first and passes its row count on; a count of 0 leads to an insert, while a
     * count of 1 ends with nothing further.
     */
    private Observable<?> syncCompatibleSettings(AppClientVersion serverVersion) {
        return loadCompatibleSettings(serverVersion)
                .flatMap(dbVersionCount -> syncSettingsIfMissing(serverVersion, dbVersionCount));
    }

    private Integer saveVersionWithSettings(AppClientVersion serverVersion, List<LeafFwSettings> deviceVersions) {
        serverVersion.setCompatibleLeafFwSettings(deviceVersions);
        return appClientVersionRepository.update(
                AppClientVersionRepository.withSyncStatus(serverVersion, CacaoContract.SyncStatus.SYNCED)
        );
    }

    private Observable<Integer> loadCompatibleSettings(AppClientVersion serverVersion) {
        return resolveSettingsList(serverVersion.getCompatibleLeafFwSettings())
                .map(deviceVersions -> saveVersionWithSettings(serverVersion, deviceVersions));
    }

    public void applyAppClientVersionChanges(Set<Entity> changedEntities) {
        // Any entity in the set that is not an AppClientVersion makes cast fail, which ends the
        // stream through the error logger.
        Observable.from(ListUtils.nullToEmpty(changedEntities))
                .cast(AppClientVersion.class)
                .filter(AppClientVersionSync::isAndroidVersion)
                .flatMap(this::syncCompatibleSettings)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }
}
