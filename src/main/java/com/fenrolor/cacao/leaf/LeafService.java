/*
 * Exposes the stored wearable "leaf" devices to the app as RxJava observables, and handles
 * inserting and deleting them, updating their user settings and sync timestamps, and estimating
 * their battery level. Most reads are queries on LeafRepository and the related repositories.
 * getBatteryState builds a DeviceNotification in a fixed order: firmware settings lookup, then the
 * firmware file and support check, then the battery estimate, then the unsynced flag. The battery
 * estimate turns millivolt readings from recent UserData metadata into a 0–1 fraction, using a
 * piecewise curve for coin cells and a polynomial for Li-ion. The constructor passes the service
 * itself to the notification scheduler, sync task, settings syncer and analytics factories.
 */
package com.fenrolor.cacao.leaf;

import android.content.Context;
import android.text.TextUtils;

import app.alarm.AlarmHelper;

import com.fenrolor.cacao.data.model.LocalData;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafActivityAlertLevelMapping;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.LeafMetadata;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.MathUtils;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.auto.value.AutoValue;

import app.leaf.connect.LeafNameFunction;
import app.leaf.connect.SettingsSyncCallback;
import device.notification.DeviceNotification;
import app.dispatch.MainThreadDispatchers;
import connection.LeafCommandSink;
import connection.LeafConnection;
import app.leaf.sync.LeafSettingsSyncer;
import app.leaf.sync.LeafSyncRepositories;
import app.leaf.sync.LeafSyncTask;
import app.leaf.sync.LeafSyncTaskFactory;
import logging.Logger2;
import app.push.LeafNotificationScheduler;
import functions.EmptyAction;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import java8.util.Optional;
import java8.util.function.Function;

import org.joda.time.DateTime;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LeafService {

  /**
   * Built by a factory that receives this service, so the analytics object can call back into it.
   */
  private final LeafAnalytics leafAnalytics;
  private final LeafSyncTask leafSyncTask;
  private final LeafSettingsSyncer leafSettingsSyncer;
  private final LeafNameFunction nameFormatter;
  private final DeviceSync deviceSyncHelper;
  private LeafRepository leafRepository;
  private LeafAlarmRepository alarmRepository;
  private LeafTimerRepository timerRepository;
  private LeafActivityAlertLevelMappingRepository activityAlertMappingRepository;
  private LeafUserSettingsRepository userSettingsRepository;
  private LeafFwSettingsRepository fwSettingsRepository;
  private UserDataRepository userDataRepository;
  private UserRepository userRepository;
  private LeafNotificationScheduler notificationScheduler;
  private LeafFwVersionManager fwVersionManager;
  private LeafWebService leafWebService;
  /**
   * The app-level connection that hands out the binder; it is a different type from the
   * connection.LeafConnection used in checkFwFile.
   */
  private app.leaf.connect.LeafConnection leafConnection;
  private UserDocumentRepository userDocumentRepository;
  private AppClientVersionRepository appClientVersionRepository;
  private Context context;

  public LeafService(final LeafUserSettingsRepository userSettingsRepository,
      final LeafRepository leafRepository,
      final LeafAlarmRepository leafAlarmRepository,
      final LeafTimerRepository leafTimerRepository,
      final LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository,
      final UserDataRepository userDataRepository,
      final AppClientVersionRepository appClientVersionRepository,
      final UserRepository userRepository,
      final LeafFwSettingsRepository fwSettingsRepository,
      final LeafFwVersionManager fwVersionManager,
      final UserDocumentRepository userDocumentRepository,
      final Context context,
      final LeafWebService leafWebService,
      final app.leaf.connect.LeafConnection leafConnection,
      final LeafNameFunction formatter,
      final LeafSyncTaskFactory leafSyncTaskFactory,
      final LeafSyncRepositories leafSyncRepositories,
      final LeafAnalyticsFactory leafAnalyticsFactory,
      final DeviceSync syncDeviceHelper,
      final AlarmHelper alarmHelper) {
    this.context = context;
    this.userSettingsRepository = userSettingsRepository;
    this.leafRepository = leafRepository;
    this.alarmRepository = leafAlarmRepository;
    this.timerRepository = leafTimerRepository;
    this.activityAlertMappingRepository = leafActivityAlertLevelMappingRepository;
    this.userDataRepository = userDataRepository;
    this.userRepository = userRepository;
    this.fwSettingsRepository = fwSettingsRepository;
    this.leafWebService = leafWebService;
    this.appClientVersionRepository = appClientVersionRepository;

    this.leafConnection = leafConnection;
    this.nameFormatter = formatter;
    this.fwVersionManager = fwVersionManager;
    this.userDocumentRepository = userDocumentRepository;
    this.deviceSyncHelper = syncDeviceHelper;

    // These four objects receive this service before the constructor returns. They are created
    // last, so every repository field is already assigned when they run. A factory that ran before
    // leafAnalytics is assigned would still see that field as null.
    this.notificationScheduler = new LeafNotificationScheduler(context, this, alarmHelper);
    this.leafSyncTask = leafSyncTaskFactory.create(this);
    this.leafSettingsSyncer = leafSyncRepositories.create(this);
    this.leafAnalytics = leafAnalyticsFactory.create(this);
  }

  public LeafAnalytics getLeafAnalytics() {
    return leafAnalytics;
  }

  /**
   * Only the first emission of the leaf lookup is used. The stored address is compared with
   * equals, so the match is case-sensitive.
   */
  public Observable<Boolean> matchesBtAddress(final long leafId,
      final String btAddress) {
    return leafRepository
        .get(LeafRepository.byId(leafId))
        .first()
            .map
            (leaf -> leaf.getBtDeviceAddress().equals(btAddress));
  }

  public LeafFwVersionManager getFwVersionManager() {
    return fwVersionManager;
  }

  /**
   * Finds the newest data record for the address. If there is none, the observable emits
   * defaultLevel. Otherwise it loads every record from nine days before that record's end, newest
   * first, and turns them into millivolt readings. The first reading is passed as maxMv, so maxMv
   * is the newest readable value, not the largest one. An empty reading list also gives
   * defaultLevel.
   */
  public Observable<Double> estimateBatteryFor(final String btAddress,
      final double defaultLevel,
      final BatteryType type) {
    return
        userDataRepository
            .getNewestOrDefault(btAddress, null)
            .flatMap
                (onData -> onData == null ? Observable.just(defaultLevel)
                    : userDataRepository
                .getAllDataFromDateSortDescending(onData.getDataEnd().minusDays(9), btAddress)
                .map
                    (userDataList -> batteryLevels(userDataList))
                .map
                    (batteryLevelsMv -> batteryLevelsMv.isEmpty()
                        ? defaultLevel
                        : batteryPercent(batteryLevelsMv, batteryLevelsMv.get(0), type)));
  }

  public rx.Observable<List<Leaf>> getAllSortedIvys() {
    // The string argument is the column the repository sorts by.
    return leafRepository.query(LeafRepository.allSortedIvys("bt_device_address"));
  }

  /**
   * Takes one snapshot of all leaves and sorts them by last-sync time, newest first. Joda's
   * DateTime treats a null date as the current instant, so a leaf that has never synced sorts as
   * "now". With no leaves at all, the observable emits the current time.
   */
  public Observable<DateTime> getLatestSyncTime() {
    return leafRepository
        .query(LeafRepository.all())
        .first()
        .flatMap
            (Observable::from)
        .toSortedList
            ((l1, l2) -> new DateTime(l2.getLeafLastSynced()).compareTo(new DateTime(l1.getLeafLastSynced())))
        .map
            (leafList -> leafList.isEmpty()
                ? DateTime.now()
                : new DateTime(leafList.get(0).getLeafLastSynced()));
  }

  public Observable<Leaf> getLeafById(final long leafId) {
    return leafRepository.get(LeafRepository.byId(leafId));
  }

  public LeafSettingsSyncer getLeafSettingsSyncer() {
    return leafSettingsSyncer;
  }

  public Observable<DateTime> getLastSyncTime(final long leafId) {
    // A missing leaf maps to the current time rather than to an error. No first() is applied, so
    // each emission from the repository is mapped.
    return leafRepository
        .get(LeafRepository.byIdOrDefault(leafId, null))
            .map
                (leaf -> leaf == null ? DateTime.now() : new DateTime(leaf.getLeafLastSynced()));
  }

  /**
   * The seed leaf becomes the notification's device and supplies the battery lookup key and the
   * sync flag. The freshly loaded leaf drives the firmware checks. combineLatest re-runs the chain
   * whenever the leaf or the app client version list emits. The version list is thrown away and
   * only acts as a trigger. The battery step must follow the firmware step, because
   * applyBatteryLevel reads the OTA value set there.
   */
  public Observable<DeviceNotification<Leaf, LeafFwSettings>> getBatteryState(
      final Leaf seed) {
    return rx.Observable.combineLatest
        (leafRepository.get(LeafRepository.byIdOrDefault(seed.getServerId(), null)),
            appClientVersionRepository.query(AppClientVersionRepository.all()),
            (leaf, versionList) -> leaf)
        .filter(EmptyAction::isNotNull)
        .flatMap
            (leaf -> fwStateObservable(seed, leaf))
        .flatMap
            (deviceNotification -> batteryStateObservable(seed, deviceNotification))
        .map
            (deviceNotification -> applySyncFlag(seed, deviceNotification));
  }

  public Observable<LeafPositions> getPositions(final long leafId) {
    return userSettingsRepository
        .get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
        .map(settings -> {
          final LeafPosition activityPosition = settings.getActivityPosition();
          final LeafPosition sleepPosition = settings.getSleepPosition();
          // An unknown position is reported as clipped to the shirt
          return LeafPositions.of(
              LeafPosition.UNKNOWN.equals(activityPosition) ? LeafPosition.CLIP_SHIRT : activityPosition,
              LeafPosition.UNKNOWN.equals(sleepPosition) ? LeafPosition.CLIP_SHIRT : sleepPosition);
        });
  }

  public rx.Observable<List<Leaf>> getAllSorted() {
    return leafRepository.query(LeafRepository.allSorted("bt_device_address"));
  }

  /**
   * Returns list of devices with the deviceType except the deviceType specified by the deviceToFilter param
   */
  public rx.Observable<List<Leaf>> getSortedWithoutType(String deviceToFilter) {
    // TextUtils.isEmpty is true for both null and "", so either one returns every leaf unfiltered.
    if (TextUtils.isEmpty(deviceToFilter)) {
      return getAllSorted();
    }
    return leafRepository.query(
        LeafRepository.allSortedWithoutSpecificType("bt_device_address", deviceToFilter)
    );
  }

  /**
   * Fire-and-forget pipeline run on the IO scheduler. checkFwFile emits true once onFw has run on
   * a matching connection. Only false values pass the filter, which covers no connection, a
   * disconnected binder or a different device address. For those, an unsynced reminder is queued
   * and the leaf's settingsLastChanged is set to now, which makes needsSync true. Errors are only
   * logged.
   */
  public void observeFwDownload(final long leafId,
      final Func1<LeafCommandSink, Observable<LeafCommandSink>> onFw) {
    leafConnection
        .observeBinder()
        .flatMapObservable
            (leafConnection -> checkFwFile(leafId, leafConnection, onFw))
        .filter
            (aBoolean -> !aBoolean)
        .doOnNext
            (aBoolean -> stopLeafSync(leafId, aBoolean))
        .map
            (canWrite -> leafId)
        .subscribeOn(Schedulers.io())
        .subscribe
            (this::markSettingsChanged, LeafService::logConnectionError);
  }

  /**
   * Uses the firmware settings id of the leaf's current firmware version and LOW level type as the
   * query key. Only the first result list is read and its head is returned. An empty list throws
   * inside map, and RxJava delivers that as onError.
   */
  public Observable<LeafActivityAlertLevelMapping> getAlertMapping(final long leafId,
      final int countAsActiveLevel) {
    return leafRepository
        .get(LeafRepository.byIdOrDefault(leafId, null))
        .first()
            .flatMap(leaf -> activityAlertMappingRepository.query(
                LeafActivityAlertLevelMappingRepository.byLevelLeafFwSettingsLevelTypeWithFwSettings(
                    countAsActiveLevel,
                    leaf.getCurrentFwVersion().getLeafFwSettings().getId(),
                    LeafActivityAlertLevelMapping.LeafActivityLevelType.LOW)))
            .first()
            .map(list -> list.get(0));
  }

  /**
   * Worked example: markSynced writes the same instant to both dates, so this returns false. A
   * later markSettingsChanged sets settingsLastChanged after leafLastSynced, so it returns true. A
   * leaf with either date missing always counts as needing sync.
   */
  public boolean needsSync(Leaf leaf) {
    return leaf.getSettingsLastChanged() == null || leaf.getLeafLastSynced() == null ||
        leaf.getSettingsLastChanged().getTime() > leaf.getLeafLastSynced().getTime();
  }

  public String formatName(final Leaf leaf) {
    return nameFormatter.apply(leaf);
  }

  public LeafSyncTask getLeafSyncTask() {
    return leafSyncTask;
  }

  public Observable<Integer> getPreWalkRule(final long leafId,
      final LeafPosition position) {
    return
        leafRepository
            .get(LeafRepository.byIdOrDefault(leafId, null))
            .first()
                .map
                    (leaf -> preWalkRule(
                        leaf
                            .getCurrentFwVersion()
                            .getLeafFwSettings(),
                        position));
  }

  /** Pre-walk rule for the given position; 30 when no firmware settings are known. */
  private int preWalkRule(final LeafFwSettings leafFwSettings,
      final LeafPosition position) {
    if (leafFwSettings == null) {
      return 30;
    }
    // A null position is treated as UNKNOWN. UNKNOWN, like any position without its own case, uses
    // the generic getPreWalkRule value.
    final LeafPosition leafPosition = position == null ? LeafPosition.UNKNOWN : position;
    switch (leafPosition) {
      case CLIP_PANTS:
        return leafFwSettings.getPreWalkRuleClipPants();
      case CLIP_SHIRT:
        return leafFwSettings.getPreWalkRuleClipShirt();
      case NECKLACE:
        return leafFwSettings.getPreWalkRuleNecklace();
      case BRACELET:
        return leafFwSettings.getPreWalkRuleBracelet();
      case BRACELET_DOMINANT:
        return leafFwSettings.getPreWalkRuleBraceletDominant();
      default:
        return leafFwSettings.getPreWalkRule();
    }
  }

  public Observable<Boolean> hasLeaves() {
    return leafRepository.query(LeafRepository.all()).map(list -> !list.isEmpty());
  }

  /**
   * Returns if any devices with the deviceType except the deviceType specified by the deviceToFilter param
   */
  public Observable<Boolean> hasLeavesWithoutType(String deviceToFilter) {
    return leafRepository.query(
        LeafRepository.allSortedWithoutSpecificType("bt_device_address", deviceToFilter)).map(
        list -> !list.isEmpty());
  }

  /**
   * The leaf row, its user link and its settings are written synchronously when this method is
   * called. The leaf's id is set first because the settings and firmware versions are attached to
   * it. Ivy local data, alarms and the timer are saved on the IO scheduler without being awaited.
   * The firmware versions are saved only when the returned observable is subscribed. That
   * observable emits the new leaf id once every version has been resolved.
   */
  public Observable<Long> insertLeaf(final Leaf leaf, final SyncStatus status) {
    final long insertLeafId = leafRepository.insert(leaf, status);
    leaf.setId(insertLeafId);
    // The leaf's own user id wins. The logged-in user is the fallback.
    final long userId =
        leaf.getUser() != null && leaf.getUser().getId() != null ? leaf.getUser().getId() :
            userRepository.getLoggedInUserId();

    leafRepository.update(LeafRepository.user(insertLeafId, userId, status));

    final LeafUserSettings leafUserSettings = leaf.getLeafUserSettings();

    leafUserSettings.setLeaf(leaf);
    final long settingsId =
        userSettingsRepository.insert(leafUserSettings, status, insertLeafId);

    leafRepository.update(LeafRepository.leafUserSettings(insertLeafId, settingsId, status));

    if (leaf.isTypeIvy()) {
      userDocumentRepository
          .getLocalData()
          .first()
          .subscribeOn(Schedulers.io())
          .subscribe
              (localData -> this.onIvyLocalData(leaf, localData), LeafService::logUserLocalDataError);
    }

    final LeafFwVersion currentFwVersion = leaf.getCurrentFwVersion();
    // Without a current firmware version the method returns here, so alarms, the timer and
    // firmware versions are not saved.
    if (currentFwVersion == null) {
      return Observable.just(insertLeafId);
    }

    currentFwVersion.setLeaf(leaf);

    for (final LeafAlarm alarm : ListUtils.nullToEmpty(leaf.getLeafAlarms())) {
      alarmRepository
          .insertOrUpdate(alarm, insertLeafId)
          .subscribeOn(Schedulers.io())
          .subscribe(EmptyAction::ignore, LeafService::logAlarmError);
    }

    if (leaf.getLeafTimer() != null) {
      // The timer is always stored as SYNCED, whatever status the caller passed.
      timerRepository
          .insertOrUpdate(leaf.getLeafTimer(), SyncStatus.SYNCED, insertLeafId)
          .subscribeOn(Schedulers.io())
          .subscribe(EmptyAction::ignore, LeafService::logTimerError);
    }

    return
        Observable
            .from
                (ListUtils.nullToEmpty(leaf.getFwVersions()))
            .flatMap
                (fwVersion -> saveFwVersion(leaf, status, fwVersion))
            .doOnNext
           (autoSynced -> updateMatchingFwVersion(currentFwVersion, insertLeafId, status, autoSynced))
            .toList
                ()
            .map
                (autoSynced -> insertLeafId);
  }

  /**
   * The file path comes from the firmware download URL, so settings that share a URL share a file.
   * With checkFileIntegrity set, the file must also match the MD5 checksum stored in the settings.
   */
  public boolean fwFileExists(final LeafFwSettings leafFwSettings,
      final boolean checkFileIntegrity) {
    final String downloadPath = DownloadCache.downloadPath(context,
        leafFwSettings.getFwDownloadUrl());
    final File fwFile = new File(downloadPath);
    if (checkFileIntegrity) {
      return fwFile.exists() && DownloadCache.md5Matches(leafFwSettings.getFwChecksum(), fwFile);
    }
    return fwFile.exists();
  }

  /**
   * Membership uses LeafFwSettings.equals against the supported list for the current app version,
   * read once.
   */
  public Observable<Boolean> isFwSupported(final LeafFwSettings leafFwSettings) {
    return fwSettingsRepository
        .query(LeafFwSettingsRepository.supportedFwsForCurrentAppVersion())
        .first()
            .map(fwSettings -> fwSettings.contains(leafFwSettings));
  }

  /**
   * Nothing happens until subscription. At that point the leaf is looked up once, a missing leaf
   * completes the observable empty, and an existing leaf is deleted through deleteLeaf. The
   * boolean reaches deleteLeaf as leafIsPaired.
   */
  public Observable<Leaf> syncLeaf(final Long leafId,
      final boolean deleteLeafOnLeaf) throws IOException, HttpException {
    return
        leafRepository
            .get(LeafRepository.byIdOrDefault(leafId, null))
            .first()
            .filter(EmptyAction::isNotNull)
            .doOnNext(leaf -> deleteLeaf(deleteLeafOnLeaf, leaf));
  }

  public void setActivityPosition(final long leafId,
      final LeafPosition leafPosition) {
    // Runs asynchronously on the IO scheduler; failures are only logged.
    updateSettings(leafId, leafUserSettings -> {
      leafUserSettings.setActivityPosition(leafPosition);
      return leafUserSettings;
    });
  }

  /**
   * Writing one instant to both dates makes needsSync false for this leaf. The row is marked
   * PENDING_UPLOAD so the change is uploaded.
   */
  public void markSynced(final long leafId) {
    final Date now = new Date();
    leafRepository.update(
        LeafRepository.lastSyncedAndSettingsLastChanged(leafId, now, now,
            SyncStatus.PENDING_UPLOAD));
    notificationScheduler.queueUnsyncedNotification(leafId);
  }

  public void setSleepPosition(final long leafId,
      final LeafPosition leafPosition) {
    updateSettings(leafId, leafUserSettings -> {
      leafUserSettings.setSleepPosition(leafPosition);
      return leafUserSettings;
    });
  }

  /**
   * getBatteryState picks LI_ION for Ivy leaves and COIN for all others.
   */
  public enum BatteryType {
    COIN, LI_ION
  }

  /**
   * Posted on the main primary dispatcher after a leaf has been deleted locally.
   */
  public static class LeafDeletedEvent {

  }

  /**
   * AutoValue generates the implementation, including value-based equals and hashCode.
   */
  @AutoValue
  public static abstract class LeafPositions {

    public static LeafPositions of(final LeafPosition activityPosition,
        final LeafPosition sleepPosition) {
      return new AutoValue_LeafService_LeafPositions(activityPosition, sleepPosition);
    }

    public abstract LeafPosition getActivityPosition();

    public abstract LeafPosition getSleepPosition();
  }

  /** Checks if there is an established connection to a leaf to download firmware. */
  private Observable<Boolean> checkFwFile(final long leafId,
      final LeafConnection connection,
      final Func1<LeafCommandSink, Observable<LeafCommandSink>> onFw) {
    // A null or disconnected connection gives false without a repository lookup.
    if (connection != null && connection.isConnected()) {
      return matchesBtAddress(leafId, connection.getDeviceAddress())
          .flatMap
              (sameBtAddress -> checkFwDownload(connection, leafId, onFw, sameBtAddress));
    }
    return Observable.just(false);
  }

  private Observable<Boolean> checkFwDownload(final LeafConnection connection,
      final long leafId,
      final Func1<LeafCommandSink, Observable<LeafCommandSink>> onFw,
      final Boolean sameBtAddress) {
    if (!sameBtAddress) {
      return Observable.just(false);
    }
    // Registers a SettingsSyncCallback for this leaf and passes the sink it returns to onFw. Every
    // emission of onFw becomes true. If onFw emits nothing, nothing reaches observeFwDownload.
    final LeafCommandSink binder = connection.addListener(
        new SettingsSyncCallback(connection, leafRepository, leafId));
    return onFw
        .call(binder)
        .map
        (leafCommandSink -> true);
  }

  /**
   * Only settingsLastChanged changes, so the leaf now needs sync (see needsSync).
   */
  private void markSettingsChanged(final long leafId) {
    leafRepository.update(
        LeafRepository.settingsLastChanged(leafId, new Date(), SyncStatus.PENDING_UPLOAD));
  }

  private void updateSettings(final long leafId,
      final Function<LeafUserSettings, LeafUserSettings> updateSettings) {
    // Reads the latest settings once, applies the change on the IO scheduler and writes the result
    // back. The update is not awaited, and errors are logged as position errors.
    userSettingsRepository
        .get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
        .first()
            .map
                (updateSettings::apply)
        .subscribeOn(Schedulers.io())
        .subscribe
            (leafUserSettings -> saveSettings(leafId, leafUserSettings),
                LeafService::logPositionError);
  }

  private static void logPositionError(final Throwable throwable) {
    Logger2.error(throwable, "Error while updating Leaf position.");
  }

  private static void logConnectionError(final Throwable throwable) {
    Logger2.error(throwable, "Failed retrieving leaf connection");
  }

  private void saveSettings(long leafId,
      LeafUserSettings leafUserSettings) {
    userSettingsRepository
        .update(leafUserSettings, leafId);
  }

  private void stopLeafSync(final long leafId,
      final Boolean canWrite) {
    // Only queues an unsynced reminder; the flag is not read.
    notificationScheduler.queueUnsyncedReminder(leafId);
  }

  private void deleteLeaf(final boolean leafIsPaired,
      final Leaf leaf) {
    // When leafIsPaired is set, the server unassign call is made synchronously with Retrofit's
    // execute, and its response is checked before the local delete. Any exception is rethrown
    // through Exceptions.propagate, so it reaches the subscriber's onError. In that case the
    // delete and the LeafDeletedEvent are skipped.
    try {
      if (leafIsPaired) {
        HttpUtils.checkSuccessful(leafWebService.unassignLeaf(leaf.getServerId()).execute());
      }
      leafRepository.delete(leaf);
      MainThreadDispatchers.mainPrimary.post(new LeafDeletedEvent());
    } catch (Exception e) {
      throw Exceptions.propagate(e);
    }
  }

  private void updateMatchingFwVersion(final LeafFwVersion currentFwVersion,
      final long insertLeafId,
      final SyncStatus status,
      final LeafFwVersion autoSynced) {
    // Compares server ids because the resolved copy carries the local id that the leaf row must
    // point to.
    if (autoSynced.getServerId().equals(currentFwVersion.getServerId())) {
      leafRepository.update(
          LeafRepository.currentFwVersion(insertLeafId, autoSynced.getId(), status));
    }
  }

  private Observable<LeafFwVersion> saveFwVersion(final Leaf leaf,
      final SyncStatus status,
      final LeafFwVersion fwVersion) {
    // Attaches the leaf before resolving the version.
    fwVersion.setLeaf(leaf);
    return getFwVersionManager()
        .resolveFwVersion(fwVersion, status);
  }

  private static void logUserLocalDataError(final Throwable throwable) {
    Logger2.error(throwable, "Error observing UserLocalData");
  }

  private static void logAlarmError(final Throwable throwable) {
    Logger2.error(throwable, "Error observing Leaf alarm");
  }

  private static void logTimerError(final Throwable throwable) {
    Logger2.error(throwable, "Error while saving leaf timer");
  }

  private void onIvyLocalData(final Leaf leaf, final LocalData localData) {
    final DateTime now = DateTime.now();
    // The first-paired time is written only once.
    if (localData.getFirstIvyPairedTime() == null) {
      userDocumentRepository.saveFirstIvyPaired(now);
    }

    // Compared case-insensitively. A stored address of null counts as different, so the first Ivy
    // pairing always records the address.
    if (!leaf.getBluetoothAddress().equalsIgnoreCase(localData.getLastIvyPairedBluetoothAddress())) {
      userDocumentRepository.saveLastIvyPaired(now, leaf.getBluetoothAddress());
    }
  }

  /**
   * Converts coin-cell millivolts to a 0–1 fraction using linear segments. At 3000 mV or more the
   * result is 1.0. The curve falls to 0.42 at 2900 mV, to 0.18 at 2800 mV and to about 0.06 just
   * above 2740 mV. At 2740 mV or less the result is 0. Example: 2950 mV gives 1.0 − 0.58·50/100 =
   * 0.71.
   */
  public static double batteryLevelPercent(final int batteryLevelMv) {
    if (batteryLevelMv >= 3000) {
      return 1.0;
    } else if (batteryLevelMv > 2900) {
      return 1.0 - 0.58 * (3000 - batteryLevelMv) / 100.0;
    } else if (batteryLevelMv > 2800) {
      return 0.42 - 0.24 * (2900 - batteryLevelMv) / 100.0;
    }
    return batteryLevelMv > 2740
        ? 0.18 - 0.12 * (2800 - batteryLevelMv) / 60.0
        : 0.0;
  }

  /**
   * Above 4150 mV the result is 1.0 and below 3450 mV it is 0.01. Readings between use a
   * fifth-degree polynomial whose value is returned without clamping.
   */
  public static double liIonPercent(final int batteryLevelMv) {
    if (batteryLevelMv > 4150) {
      return 1.0;
    } else if (batteryLevelMv < 3450) {
      return 0.01;
    }
    return (-7.3693798544e-14 * Math.pow(batteryLevelMv, 5))
        + (1.4058284495e-9 * Math.pow(batteryLevelMv, 4))
        + (-1.0715145366e-5 * Math.pow(batteryLevelMv, 3))
        + (0.040787174386 * Math.pow(batteryLevelMv, 2))
        + (-77.53308504 * batteryLevelMv)
        + 58878.06966;
  }

  /**
   * Li-ion uses only maxMv. Coin cells also use the whole reading list.
   */
  public static double batteryPercent(final Collection<Integer> mVList,
      final int maxMv,
      final BatteryType type) {
    if (type == BatteryType.LI_ION) {
      return liIonPercent(maxMv);
    } else {
      return coinBatteryPercent(mVList, maxMv);
    }
  }

  /**
   * Normally the median reading decides. If the newest reading is more than 0.3 higher, the newest
   * reading wins. Example: median 2800 mV gives 0.18 and newest 3000 mV gives 1.0; the gap of 0.82
   * exceeds 0.3, so the result is 1.0. With newest 2900 mV the result is 0.42, the gap is 0.24,
   * and the median's 0.18 is returned.
   */
  private static double coinBatteryPercent(Collection<Integer> mVList, int maxMv) {
    final double median = batteryLevelPercent(MathUtils.median(mVList));
    final double maxPercent = batteryLevelPercent(maxMv);
    return (maxPercent - median > 0.3) ? maxPercent : median;
  }

  /**
   * Returns {interval, timeout, auto} in that order. Null settings, or any null field, keep the
   * default for that slot.
   */
  public static int[] advertisingParams(LeafUserSettings leafUserSettings) {
    int advInterval = 2000;
    int advTimeout = 200;
    int advAuto = 1;
    if (leafUserSettings != null) {
      if (leafUserSettings.getAdvertisingInterval() != null) {
        advInterval = leafUserSettings.getAdvertisingInterval();
      }
      if (leafUserSettings.getAdvertisingTimeout() != null) {
        advTimeout = leafUserSettings.getAdvertisingTimeout();
      }
      if (leafUserSettings.getAutoAdvertising() != null) {
        advAuto = leafUserSettings.getAutoAdvertising();
      }
    }
    return new int[] { advInterval, advTimeout, advAuto };
  }

  /**
   * Keeps the order of the input, newest first from estimateBatteryFor. Records with null or
   * unreadable metadata are skipped, and unreadable ones are logged as warnings.
   */
  private List<Integer> batteryLevels(List<UserData> userDataList) {
    List<Integer> mvList = new LinkedList<>();
    for (UserData userData : ListUtils.nullToEmpty(userDataList)) {
      try {
        final LeafMetadata metadata =
            JsonMapper.convert(userData.getMetadata(), LeafMetadata.class);
        if (metadata != null) {
          mvList.add(metadata.getBatteryLevelMv());
        }
      } catch (Exception e) {
        Logger2.warn(e, "Can't read metadata from userData " + userData.toString());
      }
    }
    return mvList;
  }

  private Observable<DeviceNotification<Leaf, LeafFwSettings>> batteryStateFor(final Leaf leaf,
      final DeviceNotification<Leaf, LeafFwSettings> seed) {
    final LeafService.BatteryType type =
        leaf.isTypeIvy() ? LeafService.BatteryType.LI_ION : LeafService.BatteryType.COIN;
    // Uses the leaf's server id as the address key. With no stored data the battery counts as full
    // (1.0), and only the first estimate is used.
    return
        estimateBatteryFor(leaf.getServerId(), 1.0, type)
            .first()
                .map(battery -> applyBatteryLevel(seed, type, battery));
  }

  private DeviceNotification<Leaf, LeafFwSettings>
  newState(final Leaf leaf,
      final LeafFwSettings leafFwSettings) {
    // The firmware settings may be null here, which makes fwStateFor set OTA to 0.
    return DeviceNotification.<Leaf, LeafFwSettings>builder()
        .setDevice(leaf)
        .setOtaFirmware(
            leafFwSettings).build();
  }

  private DeviceNotification<Leaf, LeafFwSettings>
  applySyncFlag(final Leaf leaf,
      final DeviceNotification<Leaf, LeafFwSettings> seed) {
    // The flag is reset to false first, so the result depends only on needsSync and not on the
    // seed's earlier value.
    final DeviceNotification.Builder<Leaf, LeafFwSettings> builder =
        seed.toBuilder().setUnsynced(false);
    if (needsSync(leaf)) {
      builder.setUnsynced(true);
    }
    return builder.build();
  }

  private Observable<LeafFwSettings> fwSettingsFor(final Leaf leaf) {
    // Takes the newest settings for this device type and current app version, or null.
    // validatedFwSettings then turns them into null when they match the firmware already
    // installed.
    return
        fwSettingsRepository
            .get
                (LeafFwSettingsRepository.newestFwSettingsForCurrentAppVersionOrDefault(null, leaf.getDeviceType()))
            .first()
                .map
                    (fwSettings -> validatedFwSettings(leaf, fwSettings));
  }

  private Observable<DeviceNotification<Leaf, LeafFwSettings>>
  fwStateFor(final DeviceNotification<Leaf, LeafFwSettings> leafState,
      final Leaf leaf) {
    final LeafFwSettings settings = leafState.getOtaFirmware();
    final DeviceNotification.Builder<Leaf, LeafFwSettings> builder = leafState.toBuilder();
    // The checksum is verified only for leaves that are neither Time nor Ivy; for those two types
    // the file only has to exist.
    final boolean checkFileIntegrity = !leaf.isTypeTime() && !leaf.isTypeIvy();
    // OTA 0 when there are no new settings or no downloaded file.
    if (settings == null || !fwFileExists(settings, checkFileIntegrity)) {
      return Observable.just(builder.setOta(0).build());
    }
    return
        this
            .isFwSupported(leaf.getCurrentFwVersion().getLeafFwSettings())
            .map
                (fwSupported -> finishState(builder, settings, fwSupported));
  }

  private Observable<DeviceNotification<Leaf, LeafFwSettings>>
  batteryStateObservable(final Leaf leaf,
      final DeviceNotification<Leaf, LeafFwSettings> seed) {
    return batteryStateFor(leaf, seed);
  }

  private Observable<DeviceNotification<Leaf, LeafFwSettings>>
  settingsStateFor(final Leaf leaf,
      final DeviceNotification<Leaf, LeafFwSettings> firstState) {
    return fwStateFor(firstState, leaf);
  }

  private Observable<DeviceNotification<Leaf, LeafFwSettings>>
  fwStateObservable(final Leaf leaf, final Leaf freshLeaf) {
    return
        fwSettingsFor
            (freshLeaf)
            .map
                (fwSettings -> newState(leaf, fwSettings))
            .flatMap
                (deviceNotification -> settingsStateFor(freshLeaf, deviceNotification));
  }

  private LeafFwSettings validatedFwSettings(final Leaf leaf,
      final LeafFwSettings leafFwSettings) {
    return leafFwSettings == null ? null : changedFwSettings(leaf, leafFwSettings);
  }

  private static DeviceNotification<Leaf, LeafFwSettings> finishState(
      final DeviceNotification.Builder<Leaf, LeafFwSettings> builder,
      final LeafFwSettings leafFwSettings, final Boolean fwSupported) {
    builder.setOtaFirmware(leafFwSettings);
    // OTA 2 when the current firmware is unsupported, otherwise OTA 1.
    if (!fwSupported) {
      return builder.setOta(2).build();
    }
    return builder.setOta(1).build();
  }

  private static DeviceNotification<Leaf, LeafFwSettings> applyBatteryLevel(
      final DeviceNotification<Leaf, LeafFwSettings> seed,
      final LeafService.BatteryType type,
      final Double batteryLevel) {
    final DeviceNotification.Builder<Leaf, LeafFwSettings> builder =
        seed.toBuilder().setBatteryPercentage(batteryLevel);

    // Changes OTA 1 to 3 only for coin cells at or below 0.4. Example: 0.42 stays at 1, while 0.40
    // becomes 3. Li-ion leaves keep their OTA value.
    if (batteryLevel <= 0.4 &&
        seed.getOta() == 1 &&
        type == LeafService.BatteryType.COIN) {
      builder.setOta(3);
    }

    return builder.build();
  }

  private LeafFwSettings changedFwSettings(final Leaf leaf,
      final LeafFwSettings leafFwSettings) {
    // Follows the leaf's current firmware version name through Optional, so any null link yields
    // empty. An empty result or a name equal to the offered one gives null, which means no update
    // is offered.
    final Optional<String> fwVersion =
        Optional
            .ofNullable(leaf)
            .map(Leaf::getCurrentFwVersion)
            .map(LeafFwVersion::getLeafFwSettings)
            .map(LeafFwSettings::getFwVersionName);
    if (!fwVersion.isPresent()) {
      return null;
    }
    return fwVersion.get().equals(leafFwSettings.getFwVersionName()) ? null : leafFwSettings;
  }
}
