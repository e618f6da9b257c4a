/*
 * Keeps one cached firmware file per device type in step with the newest stored firmware settings.
 * updateAllFirmware runs the same Rx chain for LEAF, TIME and IVY in turn. Each chain reads the
 * newest settings for the device and downloads the file at its URL, unless a cached copy already
 * matches the MD5 checksum. Only after a real download does it delete the cached files of that
 * device's other settings with a different URL. Errors raised inside a chain end it and go to
 * logDownloadError.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.DownloadRequestFactory;

import java.io.File;
import java.io.IOException;

import rx.Observable;

import rx.exceptions.Exceptions;

import logging.Logger2;
import functions.EmptyAction;

public class FirmwareDownloader {
    private final Context context;
    private final DownloadRequestFactory downloader;
    private final LeafFwSettingsRepository settingsRepository;

    /*package*/ FirmwareDownloader(
            Context context,
            DownloadRequestFactory downloader,
            LeafFwSettingsRepository settingsRepository) {

        this.context = context;
        this.downloader = downloader;
        this.settingsRepository = settingsRepository;
    }

    /**
     * Best-effort removal: the result of delete is ignored, so a file that can't be removed simply
     * stays in the cache.
     */
    private void deleteFirmwareFile(LeafFwSettings leafFwSettings) {
        String url = leafFwSettings.getFwDownloadUrl();
        String path = DownloadCache.downloadPath(context, url);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    // @return true, if it was downloaded
    private boolean downloadFirmwareIfNeeded(LeafFwSettings leafFwSettings) throws RuntimeException {
        String fileUrl = leafFwSettings.getFwDownloadUrl();
        String path = DownloadCache.downloadPath(context, fileUrl);
        File file = new File(path);
        // A file that is present but fails the checksum must be removed before the download writes
        // to the same path; if that fails, the thrown RuntimeException becomes the chain's error.
        if (file.exists()) {
            if (DownloadCache.md5Matches(leafFwSettings.getFwChecksum(), file)) {
                return false;
            }
            if (!file.delete()) {
                throw new RuntimeException("Could not delete " + path);
            }
        }

        try {
            downloader.createRequest(fileUrl, file, null).download();
            return true;
        } catch (IOException e) {
            // IOException is checked and can't leave a filter lambda, so Exceptions.propagate
            // wraps it unchecked and Rx delivers it as onError.
            throw Exceptions.propagate(e);
        }
    }

    private boolean isSameFirmwareUrl(LeafFwSettings firstLeafFwSettings, LeafFwSettings secondLeafFwSettings) {
        return firstLeafFwSettings.getFwDownloadUrl().equals(secondLeafFwSettings.getFwDownloadUrl());
    }

    private Boolean isDifferentFirmwareUrl(LeafFwSettings first, LeafFwSettings second) {
        return !isSameFirmwareUrl(first, second);
    }

    /**
     * Uses only the first list the query emits. Each setting whose URL differs from the one just
     * kept loses its cached file; settings sharing that URL keep it.
     */
    private Observable<LeafFwSettings> downloadNewFirmware(DeviceType deviceType, LeafFwSettings lastDownloadedFirmware) {
        return settingsRepository.query(LeafFwSettingsRepository.all(deviceType))
                .first()
                .flatMap(Observable::from)
                .filter(leafFwSettings -> isDifferentFirmwareUrl(lastDownloadedFirmware, leafFwSettings))
                .doOnNext(leafFwSettings -> deleteFirmwareFile(leafFwSettings));
    }

    private static void logDownloadError(Throwable throwable) {
        Logger2.error(throwable, "Failed downloading firmware file");
    }

    /**
     * The second filter both downloads and decides, so cleanup runs only after a file was actually
     * fetched. A null setting or a matching cached file ends the chain with nothing deleted.
     * downloaded holds the LeafFwSettings that passed, not a flag.
     */
    private void updateFirmwareForDevice(DeviceType deviceType) {
        settingsRepository.get(
                LeafFwSettingsRepository.newestFwSettingsForCurrentAppVersionOrDefault(null, deviceType))
                .first()
                .filter(EmptyAction::isNotNull)
                .filter(fw -> downloadFirmwareIfNeeded(fw))
                .flatMap(downloaded -> downloadNewFirmware(deviceType, downloaded))
                .subscribe(EmptyAction::ignore, FirmwareDownloader::logDownloadError);
    }

    public void updateAllFirmware() {
        updateFirmwareForDevice(DeviceType.LEAF);
        updateFirmwareForDevice(DeviceType.TIME);
        updateFirmwareForDevice(DeviceType.IVY);
    }
}
