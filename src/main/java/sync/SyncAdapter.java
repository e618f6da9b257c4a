/*
 * Runs background syncs requested through the Android sync framework, choosing the work from the
 * "sync_type" string in the request extras. onPerformSync reads that type and hands it to runSync.
 * Any failure becomes SyncResult statistics plus a call to reportFailure, which logs it and, for
 * most types, posts an error event on a main-thread dispatcher. This class itself posts success
 * events only for a missing type and for PARTIAL_SYNC. The Google Fit path keeps a count of
 * skipped off-wifi attempts in ActivityScopeHelper storage rather than on this adapter.
 */
package sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.web.RefreshTokenExpiredException;
import com.fenrolor.cacao.web.service.UserDataWebService;

import app.auth.GoogleSignInSource;
import app.di.AppComponent2;
import app.dispatch.MainThreadDispatchers;
import app.fitness.GoogleFitDataFetcher;
import app.sync.GoogleFitSyncer;
import app.sync.SyncManager;
import app.sync.SyncManager2;
import app.sync2.CustomActivitySync;
import app.sync2.FirmwareSync;
import app.sync2.UserSettingsSync;

import googlefit.StepHistoryReader;

import logging.Logger2;

import events.LeafUnpairFailedEvent;
import events.SyncErrorEvent;
import events.SyncFinishedEvent;

import googlefit.ActivityScopeHelper;

import functions.EmptyAction;
import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public SyncAdapter(final Context context, final boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Returns null when the extras hold no "sync_type". A non-null name must match a SyncType
     * constant exactly, otherwise valueOf throws IllegalArgumentException; since this runs before
     * onPerformSync's try block, that exception is not caught by its handlers.
     */
    private SyncType readSyncType(final Bundle data) {
        final String syncType = data.getString("sync_type");
        if (syncType != null) {
            return SyncType.valueOf(syncType);
        } else {
            return null;
        }
    }

    /**
     * A null type, meaning a request without "sync_type", still posts SyncErrorEvent with a null
     * type. UNPAIR_LEAF goes to the primary dispatcher as LeafUnpairFailedEvent, and GOOGLE_FIT is
     * only logged, so nothing is posted for it. Any type not listed throws
     * IllegalArgumentException out of the catch block that called this method.
     */
    private void reportFailure(final SyncType syncType, final Exception e) {
        if (syncType == null) {
            MainThreadDispatchers.mainSecondary.post(new SyncErrorEvent(syncType, e));
            return;
        }
        switch (syncType) {
            case UNPAIR_LEAF:
                MainThreadDispatchers.mainPrimary.post(new LeafUnpairFailedEvent(e));
                Logger2.error("LEAF unassign failed!");
                break;
            case CUSTOM_ACTIVTY:
                MainThreadDispatchers.mainSecondary.post(new SyncErrorEvent(syncType, e));
                Logger2.error("Custom activity sync failed!");
                break;
            case LEAF_USER_SETTINGS:
                MainThreadDispatchers.mainSecondary.post(new SyncErrorEvent(syncType, e));
                Logger2.error("Leaf user settings sync failed!");
                break;
            case APP_CLIENT_VERSION:
                MainThreadDispatchers.mainSecondary.post(new SyncErrorEvent(syncType, e));
                Logger2.error("App client version sync failed!");
                break;
            case GOOGLE_FIT:
                Logger2.error("Google Fit sync failed!");
                break;
            case PARTIAL_SYNC:
                MainThreadDispatchers.mainSecondary.post(new SyncErrorEvent(syncType, e));
                Logger2.error("Partial sync failed!");
                break;
            default:
                throw new IllegalArgumentException(String.format("Unhandled syncType %s!", syncType));
        }
    }

    /**
     * Runs the work for one type on the sync thread, and IOException and HttpException from these
     * calls propagate to onPerformSync. A missing type means a full sync through SyncManager2,
     * followed by a finished event with a null type.
     */
    private void runSync(final SyncType syncType, final Bundle extras) throws IOException, HttpException {
        if (syncType == null) {
            SyncManager2.performSync(getContext());
            MainThreadDispatchers.mainSecondary.post(new SyncFinishedEvent(syncType));
            return;
        }
        switch (syncType) {
            case UNPAIR_LEAF:
                SyncManager2.performSync(getContext());
                // The leaf call is subscribed to after the full sync. Its errors go to ErrorLogger
                // through the error callback, so they do not reach onPerformSync's catch blocks. A
                // missing "leaf_id" reads as 0.
                CacaoApplication.CacaoApplicationHolder.getComponent().leafService()
                        .syncLeaf(extras.getLong("leaf_id"), true)
                        .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
                break;
            case CUSTOM_ACTIVTY:
                CustomActivitySync.run();
                break;
            case LEAF_USER_SETTINGS:
                UserSettingsSync.run();
                break;
            case APP_CLIENT_VERSION:
                FirmwareSync.run();
                break;
            case GOOGLE_FIT:
                syncGoogleFit();
                break;
            case PARTIAL_SYNC:
                // A missing "sync_from_timestamp" reads as 0 from getLong. The finished event is
                // posted only after runPartialSync returns without throwing.
                SyncManager.runPartialSync(getContext(), extras.getLong("sync_from_timestamp"));
                MainThreadDispatchers.mainSecondary.post(new SyncFinishedEvent(syncType));
                break;
            default:
                throw new IllegalArgumentException(String.format("Unhandled syncType %s!", syncType));
        }
    }

    /**
     * Returns true after counting and reporting an IOException or HttpException, and false for
     * anything else, so the caller can look one level deeper.
     */
    private boolean handleKnownError(
            final SyncResult syncResult,
            final SyncType syncType,
            final Throwable throwable) {
        if (throwable instanceof IOException) {
            handleIoError(syncResult, syncType, (IOException) throwable);
            return true;
        } else if (throwable instanceof HttpException){
            handleHttpError(syncResult, syncType, (HttpException) throwable);
            return true;
        }

        return false;
    }

    private void handleHttpError(final SyncResult syncResult, final SyncType syncType, final HttpException e) {
        Logger2.exception(e, e.getMessage());
        // HTTP errors share the I/O exception counter in SyncResult.
        syncResult.stats.numIoExceptions++;
        reportFailure(syncType, e);
    }

    private void handleIoError(final SyncResult syncResult, final SyncType syncType, final IOException e) {
        // An expired refresh token is counted as an auth exception and is not logged as an
        // exception; other I/O errors are logged and counted as I/O exceptions.
        if (e instanceof RefreshTokenExpiredException) {
            syncResult.stats.numAuthExceptions++;
        } else {
            Logger2.exception(e, e.getMessage());
            syncResult.stats.numIoExceptions++;
        }
        reportFailure(syncType, e);
    }

    private void syncGoogleFit() {
        Context context = getContext();
        // Off wifi, the first few attempts are skipped before syncing over the mobile network.
        if (DeviceUtils.isNetworkConnected(context) && !isWifiConnected(context)) {
                // Example: with the counter at 0, four off-wifi runs return early and raise it to
                // 4, and the fifth run goes on to sync over the mobile network.
                Integer unsuccessfulTries = ActivityScopeHelper.unsuccessfulWifiSyncCount(context).get();
            if (unsuccessfulTries < 4) {
                Logger2.debug("Number of unsuccessful sync on wifi " + unsuccessfulTries);
                ActivityScopeHelper.unsuccessfulWifiSyncCount(context).set(unsuccessfulTries + 1);
                return;
            }
            Logger2.debug("Google Fit - Sync started on mobile network");
        }

        // Reached on wifi, with no connection at all, or once the skips run out. Each of these
        // cases resets the counter, so a later off-wifi run starts skipping again from 0.
        ActivityScopeHelper.unsuccessfulWifiSyncCount(context).set(0);

        ActivityScopeHelper.FitPreferenceStore preferenceStore = new ActivityScopeHelper.FitPreferenceStore(context);
        StepHistoryReader stepReader = new StepHistoryReader(context, preferenceStore);
        GoogleSignInSource signInSource = new GoogleSignInSource(context);
        GoogleFitDataFetcher dataFetcher = new GoogleFitDataFetcher(context, preferenceStore);
        AppComponent2 appComponent = CacaoApplication.CacaoApplicationHolder.getComponent();
        UserDataWebService dataSource = appComponent.userDataWebService();
        // Every collaborator is built fresh for each run. The repositories are created with
        // Schedulers.immediate(), the RxJava scheduler that runs work on the current thread.
        GoogleFitSyncer googleFitSyncer = new GoogleFitSyncer(
                context,
                dataSource,
                appComponent.userConfigRepositoryFactory().create(Schedulers.immediate()),
                appComponent.userRepositoryFactory().create(Schedulers.immediate()),
                stepReader,
                signInSource,
                dataFetcher);
        // Unchecked exceptions thrown from here reach the RuntimeException handler in
        // onPerformSync.
        googleFitSyncer.sync();
    }

    /**
     * Returns false when there is no connectivity service or no active network, and when the
     * active network is connected but is not wifi.
     */
    private static boolean isWifiConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void onPerformSync(final Account account,
                              final Bundle extras,
                              final String authority,
                              final ContentProviderClient provider,
                              final SyncResult syncResult) {
        final SyncType syncType = readSyncType(extras);

        try {
            runSync(syncType, extras);
        }
        catch (final IOException e) {
            handleIoError(syncResult, syncType, e);
        } catch (final HttpException e) {
            handleHttpError(syncResult, syncType, e);
        } catch (final RuntimeException e) {
            // Checks the cause, then the cause's cause, at most two levels deep, for an
            // IOException or HttpException, so each is counted as if it were thrown directly. For
            // example, RuntimeException(RuntimeException(IOException)) is still handled as an I/O
            // error.
            final Throwable cause = e.getCause();
            if (cause != null) {
                if (handleKnownError(syncResult, syncType, cause)) {
                    return;
                }

                final Throwable innerCause = cause.getCause();
                if (innerCause != null && handleKnownError(syncResult, syncType, innerCause)) {
                    return;
                }
            }

            // Anything else, including a RuntimeException with no recognised cause, is logged and
            // counted as a conflict.
            Logger2.exception(e, e.getMessage());
            syncResult.stats.numConflictDetectedExceptions++;
            reportFailure(syncType, e);
        }
    }
}
