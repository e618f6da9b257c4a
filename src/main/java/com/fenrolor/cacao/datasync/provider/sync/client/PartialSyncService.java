package com.fenrolor.cacao.datasync.provider.sync.client;

import android.content.Context;
import android.os.Bundle;

import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.PreferenceUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import sync.SyncObservable;

/**
 * Downloads the server's data for days older than the partial syncs have reached (the
 * "partial_sync_timestamp" that SyncManager.runPartialSync writes), by a PARTIAL_SYNC from the
 * start of the day asked for, and reports how the download goes.
 */
public class PartialSyncService {

    public enum SyncDataStatus {
        NO_INTERNET_CONNECTION,
        DOWNLOAD_STARTED,
        DOWNLOAD_FINISHED,
        DOWNLOAD_FAILED
    }

    private final Context context;

    public PartialSyncService(Context context) {
        this.context = context;
    }

    /**
     * Days already downloaded are passed over; a new day replaces a download still running.
     */
    public Observable<SyncDataStatus> syncForDates(Observable<LocalDate> dates) {
        return dates.filter(this::isNotDownloaded)
                .switchMap(this::download);
    }

    private boolean isNotDownloaded(LocalDate date) {
        long reached = PreferenceUtils.getLongWithDefault(context, "partial_sync_timestamp", DateTime.now().getMillis());
        return date.toDateTimeAtStartOfDay().getMillis() < reached;
    }

    private Observable<SyncDataStatus> download(LocalDate date) {
        if (!DeviceUtils.isNetworkConnected(context)) {
            return Observable.just(SyncDataStatus.NO_INTERNET_CONNECTION);
        }
        Bundle extras = new Bundle();
        extras.putLong("sync_from_timestamp", date.toDateTimeAtStartOfDay().getMillis());
        return SyncObservable.sync(context, SyncType.PARTIAL_SYNC, extras)
                .toObservable()
                .map(syncType -> SyncDataStatus.DOWNLOAD_FINISHED)
                .onErrorReturn(error -> SyncDataStatus.DOWNLOAD_FAILED)
                .startWith(SyncDataStatus.DOWNLOAD_STARTED);
    }
}
