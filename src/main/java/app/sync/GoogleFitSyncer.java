/*
 * Pulls a Google Fit user's daily step segments and activity data and uploads them to the server
 * one day at a time, remembering per account how far each kind got. sync() checks that Google Fit
 * is enabled in the newest user config, takes the first signed-in account email, then
 * syncForAccount starts two independent pipelines, one for steps and one for activities. Each
 * pipeline starts three days before its stored end timestamp (or from the user's join date), walks
 * at most 28 days, builds a UserData for each non-empty day, uploads it, and writes the day's end
 * back into the config metadata under datasource, GOOGLE_FIT and the account email. The static
 * helpers add or remove the periodic platform sync that drives this.
 */
package app.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.web.service.UserDataWebService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.auth.GoogleSignInSource;

import app.fitness.GoogleFitDataFetcher;

import auth.AccountUtils;

import googlefit.StepHistoryReader;

import logging.Logger2;

import rx.Observable;

public class GoogleFitSyncer {

    /**
     * Fallback start, used only when the user has no creation timestamp; it is built from today's
     * date by overwriting year, month and day, so it is the same calendar date whenever the class
     * loads.
     */
    private static final LocalDate defaultStartDate = new LocalDate().withYear(2015).withMonthOfYear(1).withDayOfMonth(1);

    private Context context;
    private StepHistoryReader stepSource;
    private GoogleFitDataFetcher activitySource;
    private GoogleSignInSource fitClient;
    private UserDataWebService userDataWebService;
    private UserConfigRepository userConfigRepository;
    private UserRepository userRepository;
    /**
     * Identifies this kind of periodic sync. ContentResolver matches periodic syncs by account,
     * authority and extras, so add and remove must both pass this same bundle for a removal to
     * find the entry that was added.
     */
    private static Bundle syncExtras = new Bundle();
    static {
        syncExtras.putString("sync_type", SyncType.GOOGLE_FIT.name());
    }

    public GoogleFitSyncer(Context context,
                           UserDataWebService userDataWebService,
                           UserConfigRepository userConfigRepository,
                           UserRepository userRepository,
                           StepHistoryReader stepSource,
                           GoogleSignInSource fitClient,
                           GoogleFitDataFetcher activitySource) {
        this.context = context;
        this.userDataWebService = userDataWebService;
        this.userConfigRepository = userConfigRepository;
        this.userRepository = userRepository;
        this.stepSource = stepSource;
        this.fitClient = fitClient;
        this.activitySource = activitySource;
    }

    /**
     * Passes the uploaded UserData through in place of the response body, so onActivitiesSynced
     * can read the dump's start and end.
     */
    private static UserData keepUserData(UserData userData, okhttp3.ResponseBody response) {
        return userData;
    }

    private static void logAccountEmailError(Throwable error) {
        Logger2.error(error, "Could not get user's Google account email");
    }

    private static void logActivitySyncError(Throwable error) {
        Logger2.error(error, "Error while syncing userData with activities from Google Fit with server");
    }

    private static void logActivitySyncCompleted() {
        Logger2.info("Google Fit Activities sync completed");
    }

    private static void logStepsSyncError(Throwable error) {
        Logger2.error(error, "Error while syncing userData with steps from Google Fit with server");
    }

    private static void logStepsSyncCompleted() {
        Logger2.info("Google Fit Steps sync completed");
    }

    /**
     * Keeps segments whose value is above zero after intValue(), so a value that truncates to 0 is
     * dropped; an all-zero day leaves an empty list, which markStepsSyncedIfEmpty treats as no
     * data.
     */
    private static List filterNonZeroSegments(List<StepSegment> segments) {
        List<StepSegment> nonZeroSegments = new ArrayList<>();
        for (StepSegment segment : segments) {
            if (segment.getValue().intValue() > 0) {
                nonZeroSegments.add(segment);
            }
        }
        return nonZeroSegments;
    }

    /**
     * Used as a filter predicate with a side effect: an empty day is logged and its end is still
     * stored as the activities sync point, then false drops it so nothing is uploaded.
     */
    private Boolean markActivitiesSyncedIfEmpty(DateTime startDate, DateTime endDate, User user, String accountEmail, List activities) {
        if (activities.isEmpty()) {
            logSyncRange("Google Fit - No activities", startDate, endDate);
            updateLastSyncedTmstp(user, accountEmail, endDate.getMillis(), "lastSyncedActivitySegmentsTmstp");
            return false;
        }
        return true;
    }

    /**
     * Same as the activities version, but it sees the list after zero-value segments are removed.
     */
    private Boolean markStepsSyncedIfEmpty(DateTime startDate, DateTime endDate, User user, String accountEmail, List stepSegments) {
        if (stepSegments.isEmpty()) {
            logSyncRange("Google Fit - No steps", startDate, endDate);
            updateLastSyncedTmstp(user, accountEmail, endDate.getMillis(), "lastSyncedStepsTmstp");
            return false;
        }
        return true;
    }
    
    private Observable<UserData> insertActivitiesDump(UserData userData) {
        return userDataWebService.insertUserDataDumpRx(userData)
                .map(response -> keepUserData(userData, response));
    }

    private void onActivitiesSynced(User user, String accountEmail, UserData userData) {
        logSyncRange("Google Fit - Activities synced", userData.getDataStart(), userData.getDataEnd());
        updateLastSyncedTmstp(user, accountEmail, userData.getDataEnd().getMillis(), "lastSyncedActivitySegmentsTmstp");
    }

    /**
     * The activity payload is a map with the single key activitySegments holding the fetched list
     * as is; the timezone is cleared here, while the steps payload keeps the default from
     * buildWithDefaults.
     */
    private UserData buildActivitiesUserData(DateTime startDate, DateTime endDate, String accountEmail, List activities) {
        UserData userData = UserDataRepository.buildWithDefaults(context);
        userData.setUserTimezone(null);
        userData.setDataStart(startDate);
        userData.setDataEnd(endDate);
        userData.setSource("GOOGLE_FIT");
        userData.setSourceId(accountEmail);
        Map<String, Object> activitiesMap = new HashMap<>();
        activitiesMap.put("activitySegments", activities);
        userData.setData(activitiesMap);
        return userData;
    }

    /**
     * The window runs from local midnight to the next local midnight, so endDate is the next day's
     * start and becomes the stored sync point.
     */
    private Observable<UserData> syncActivitiesForDay(User user, String accountEmail, LocalDate day) {
        DateTime startDate = day.toDateTimeAtStartOfDay();
        DateTime endDate = day.plusDays(1).toDateTimeAtStartOfDay();
        return activitySource.readDataPoints(startDate, endDate)
                .filter(activities -> markActivitiesSyncedIfEmpty(startDate, endDate, user, accountEmail, activities))
                .map(activities -> buildActivitiesUserData(startDate, endDate, accountEmail, activities));
    }

    private void syncActivitiesRange(LocalDate dataStartDate, User user, String accountEmail) {
        // Day count is the days since the start date plus one, capped at 28. A start 10 days ago
        // gives 11 days ending today; a start 40 days ago gives 28 days ending 13 days ago, and a
        // later run resumes three days before that stored end. concatMap uploads the dumps one at
        // a time.
        Observable.range(0, Math.min(Days.daysBetween(dataStartDate, LocalDate.now()).getDays() + 1, 28))
                .map(dataStartDate::plusDays)
                .flatMap(day -> syncActivitiesForDay(user, accountEmail, day))
                .concatMap(this::insertActivitiesDump)
                .subscribe(
                        userData -> onActivitiesSynced(user, accountEmail, userData),
                        GoogleFitSyncer::logActivitySyncError,
                        GoogleFitSyncer::logActivitySyncCompleted
                );
    }

    /**
     * Unlike the activities payload, the step list is wrapped in UserData.Payload and turned into
     * a map by JsonMapper.
     */
    private UserData buildStepsUserData(DateTime startDate, DateTime endDate, String accountEmail, List stepSegments) {
        UserData userData = UserDataRepository.buildWithDefaults(context);
        userData.setDataStart(startDate);
        userData.setDataEnd(endDate);
        userData.setSource("GOOGLE_FIT");
        userData.setSourceId(accountEmail);
        userData.setData(JsonMapper.convertToMap(UserData.Payload.builder()
                .setStepSegments(stepSegments)
                .build()));
        return userData;
    }

    /**
     * Zero segments are removed before the empty check, so a day with only zero-value segments is
     * marked synced without an upload.
     */
    private Observable<UserData> syncStepsForDay(User user, String accountEmail, LocalDate day) {
        DateTime startDate = day.toDateTimeAtStartOfDay();
        DateTime endDate = day.plusDays(1).toDateTimeAtStartOfDay();
        return stepSource.getStepSegments(startDate, endDate)
                .map(GoogleFitSyncer::filterNonZeroSegments)
                .filter(stepSegments -> markStepsSyncedIfEmpty(startDate, endDate, user, accountEmail, stepSegments))
                .map(stepSegments -> buildStepsUserData(startDate, endDate, accountEmail, stepSegments));
    }

    private void onStepsSynced(User user, String accountEmail, UserData userData) {
        logSyncRange("Google Fit - Steps synced", userData.getDataStart(), userData.getDataEnd());
        updateLastSyncedTmstp(user, accountEmail, userData.getDataEnd().getMillis(), "lastSyncedStepsTmstp");
    }

    private void syncStepsRange(LocalDate dataStartDate, User user, String accountEmail) {
        // Uses the same day range as activities, but uploads through insertUserDataRx with
        // flatMap, so several days may upload at once and onStepsSynced runs in the order the
        // responses arrive.
        Observable.range(0, Math.min(Days.daysBetween(dataStartDate, LocalDate.now()).getDays() + 1, 28))
                .map(dataStartDate::plusDays)
                .flatMap(day -> syncStepsForDay(user, accountEmail, day))
                .flatMap(userDataWebService::insertUserDataRx)
                .subscribe(
                        userData -> onStepsSynced(user, accountEmail, userData),
                        GoogleFitSyncer::logStepsSyncError,
                        GoogleFitSyncer::logStepsSyncCompleted
                );
    }

    /**
     * Both pipelines are subscribed here without waiting for each other. Their start dates come
     * from the metadata passed in, while their progress is written through updateLastSyncedTmstp.
     */
    private void syncForAccount(UserConfig userConfig, final String accountEmail) {
        Map<String, Object> metadata = userConfig.getMetadata();

        long defaultUserId = PreferenceUtils.getLong2(context, "key_default_user_id");
        // Blocks until the user for the stored default id is loaded; its id is used for the config
        // update and its creation time for the fallback start.
        User user = userRepository.get(UserRepository.withIdOrDefault(defaultUserId, null)).toBlocking().first();
        LocalDate stepsDataStartDate = getLastSyncedDate(user, metadata, accountEmail, "lastSyncedStepsTmstp");
        LocalDate activitiesDataStartDate = getLastSyncedDate(user, metadata, accountEmail, "lastSyncedActivitySegmentsTmstp");

        syncStepsRange(stepsDataStartDate, user, accountEmail);
        syncActivitiesRange(activitiesDataStartDate, user, accountEmail);
    }

    private void logSyncRange(String dataType, DateTime dataStartDate, DateTime dataEndDate) {
        Logger2.d(dataType + " Start time: " + dataStartDate.toString("dd-MM-yyyy") + " End time: " + dataEndDate.toString("dd-MM-yyyy"));
    }

    /**
     * Reads the newest config again instead of reusing the one sync() loaded. It then walks
     * datasource, GOOGLE_FIT and the account email, creating any missing level, so the first write
     * for a new account builds the whole path. The millisecond timestamp goes under type, the
     * config is saved as PENDING_UPLOAD for the user, and true means at least one row changed.
     */
    private boolean updateLastSyncedTmstp(User user, String accountEmail, Long tmstp, String type) {
        UserConfig userConfig = userConfigRepository.get(UserConfigRepository.newest()).toBlocking().first();
        Map<String, Object> metadata = userConfig.getMetadata();
        Map<String, Object> datasources = (Map<String, Object>) metadata.get("datasource");
        if (datasources == null) {
            datasources = new HashMap<>();
        }
        Map<String, Object> gfit = (Map<String, Object>) datasources.get("GOOGLE_FIT");
        if (gfit == null) {
            gfit = new HashMap<>();
        }
        Map<String, Object> account = (Map<String, Object>) gfit.get(accountEmail);
        if (account == null) {
            account = new HashMap<>();
        }
        account.put(type, tmstp);
        gfit.put(accountEmail, account);
        datasources.put("GOOGLE_FIT", gfit);
        metadata.put("datasource", datasources);
        userConfig.setMetadata(metadata);
        long affectedRows = userConfigRepository
                .update(UserConfigRepository.byLocalOrServerId(userConfig, CacaoContract.SyncStatus.PENDING_UPLOAD, user.getId().longValue()));
        return affectedRows >= 1;
    }

    /**
     * Does nothing when no account is found.
     */
    public static void removePeriodicSync(Context context) {
        Account account = AccountUtils.getAccount(context);
        if (account == null) {
            return;
        }
        // Remove any existing periodic syncing for the chosen resource type.
        ContentResolver.removePeriodicSync(account, "com.fenrolor.cacao.datasync.provider.CacaoProvider", syncExtras);
    }

    /**
     * interval is the platform poll frequency in seconds; does nothing when no account is found.
     */
    public static void addPeriodicSync(Context context, long interval) {
        Account account = AccountUtils.getAccount(context);
        if (account == null) {
            return;
        }
        ContentResolver.addPeriodicSync(account, "com.fenrolor.cacao.datasync.provider.CacaoProvider", syncExtras, interval);
    }

    /**
     * A user with a creation time starts two months before it, so joining mid-March gives
     * mid-January.
     */
    private LocalDate getSyncStartDate(User user) {
        Timestamp joined = user.getCreatedTmstp();

        if (joined == null) {
            return defaultStartDate;
        } else {
            return new DateTime(joined.getTime()).minusMonths(2).toLocalDate();
        }
    }

    /**
     * A missing level anywhere in the path falls back to getSyncStartDate. A found value is
     * stepped back three days so recent days are fetched again: a stored end at the midnight that
     * starts the 10th gives a start on the 7th.
     */
    private LocalDate getLastSyncedDate(User user, Map<String, Object> metadata, String accountEmail, String type) {
        Map<String, Object> datasourceData = (Map<String, Object>) metadata.get("datasource");
        if (datasourceData != null) {
            Map<String, Object> gfitData = (Map<String, Object>) datasourceData.get("GOOGLE_FIT");
            if (gfitData != null) {
                Map<String, Object> accountData = (Map<String, Object>) gfitData.get(accountEmail);
                if (accountData != null) {
                    Long lastSyncedMillis = (Long) accountData.get(type); // Implementation note: stored timestamp is in milliseconds
                    if (lastSyncedMillis != null) {
                        DateTime lastSyncedDateTime = new DateTime(lastSyncedMillis);
                        return lastSyncedDateTime.toLocalDate().minusDays(3);
                    }
                }
            }
        }
        return getSyncStartDate(user);
    }

    /**
     * Returns without syncing when the metadata says Google Fit is off. Otherwise only the first
     * email from the sign-in observable is used, and a sign-in error is only logged.
     */
    public void sync() {
        UserConfig userConfig = userConfigRepository.get(UserConfigRepository.newest()).toBlocking().first();
        Map<String, Object> metadata = userConfig.getMetadata();

        if (!UserMetadataUtils.isGoogleFitEnabled(metadata)) {
            return;
        }

        fitClient.getSignInObservable()
                .first()
                .subscribe(
                        accountEmail -> syncForAccount(userConfig, accountEmail),
                        GoogleFitSyncer::logAccountEmailError
                );
    }

}
