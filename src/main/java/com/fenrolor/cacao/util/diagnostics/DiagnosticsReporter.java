/*
 * Static helpers that push device and session context into Crashlytics custom keys, log problems
 * through Logger2 and send a pairing event to analytics. recordSessionState looks up the logged-in
 * user and a given leaf through repositories taken from the application's component, then tags
 * crash reports with their server ids. logFirmwareVersion sets the firmware key first and then
 * calls recordSessionState. Nothing here keeps state, and the repository lookups complete through
 * their subscriptions rather than before the caller returns.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.LeafMetadata;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.RxSqliteRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.di.AppComponent2;

import auth.AccountUtils;

import logging.Logger2;
public class DiagnosticsReporter {

    public static void logFirmwareVersion(LeafFwVersion fwVersion, long leafId) {
        FirebaseCrashlytics.getInstance().setCustomKey("firmware_version", fwVersion.toString());
        recordSessionState(leafId);
    }

    /**
     * The error strings may be null; the keys are then still written, with null values. errorCode
     * is stored under the errorMessage key.
     */
    public static void logDevicePairing(Context context, long pairDurationMillis, boolean success, @Nullable String errorDomain, @Nullable String errorCode) {
        Bundle bundle = new Bundle();
        bundle.putLong("processDuration", pairDurationMillis);
        bundle.putBoolean("success", success);
        bundle.putString("errorDomain", errorDomain);
        bundle.putString("errorMessage", errorCode);
        AnalyticsTracker.getInstance(context).trackEvent("device_pair", bundle);
    }

    public static void checkLeafMetadata(LeafMetadata metadata) {
        // Negative readings count as unset, and one negative value among the three is enough.
        // Example: battery 3000 mV, sleep -1 and step 5 gets reported. The custom key is set
        // before the log call, so the metadata dump is already in place when the error is logged.
        if (metadata.getBatteryLevelMv() < 0 || metadata.getSleepMemoryLevel() < 0 || metadata.getStepMemoryLevel() < 0) {
            FirebaseCrashlytics.getInstance().setCustomKey("LeafMetadata", metadata.toString());
            Logger2.logError(new IllegalStateException(), "LeafMetadata properties should be set");
        }
    }

    public static void logScanStartFailure(Context context, Throwable e) {
        Account account = AccountUtils.getAccount(context);
        // The user id key is set only when an account exists; the error is logged either way.
        if (account != null) FirebaseCrashlytics.getInstance().setCustomKey("user_id", AccountUtils.getUserId(context));
        Logger2.logError(e, "Leaf scanning was not started!");
    }

    public static void recordSessionState(long leafId) {
        final AppComponent2 appComponent = CacaoApplication.CacaoApplicationHolder.getComponent();
        final UserRepository userRepository = appComponent.userRepository();
        final LeafRepository rxSqliteRepository = appComponent.leafRepository();

        // first() takes only the first emission, so later repository changes do not update the
        // key. The filter drops a null result so the key setters never receive null, and lookup
        // errors go to the log.
        userRepository.get(UserRepository.withIdOrDefault(userRepository.getLoggedInUserId(), null))
                .first()
                .filter(DiagnosticsReporter::isUserPresent)
                .subscribe(DiagnosticsReporter::setUserCrashKey, DiagnosticsReporter::logUserObserveError);

        rxSqliteRepository.get(LeafRepository.byIdOrDefault(leafId, null))
                .first()
                .filter(DiagnosticsReporter::isLeafPresent)
                .subscribe(DiagnosticsReporter::setLeafCrashKey, DiagnosticsReporter::logLeafObserveError);
    }

    private static void setUserCrashKey(User user) {
        FirebaseCrashlytics.getInstance().setCustomKey("user_server_id", user.getServerId());
    }

    private static void logUserObserveError(Throwable error) {
        Logger2.logError(error, "Error observing user");
    }

    private static void setLeafCrashKey(Leaf leaf) {
        FirebaseCrashlytics.getInstance().setCustomKey("leaf_server_id", leaf.getServerId());
    }

    private static void logLeafObserveError(Throwable error) {
        Logger2.logError(error, "Error observing leaf");
    }

    private static Boolean isUserPresent(User user) {
        return user != null;
    }

    private static Boolean isLeafPresent(Leaf leaf) {
        return leaf != null;
    }

}
