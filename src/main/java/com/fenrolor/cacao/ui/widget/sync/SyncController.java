/*
 * Turns the store's device sync tasks into display data for the sync widget. One replayed stream
 * of the latest task feeds four outputs. state() combines it with the device item list into
 * SyncState values. helpScreenEvents() and sleepOverviewEvents() emit navigation targets when a
 * task's outcome calls for them. intents() builds the OTA activity intent for a completed task
 * with status 202. Each SyncState carries a progress percent, a title string chosen by device
 * type, step and status, and flags derived from status codes and a per-device count kept in the
 * store.
 */
package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.R;
import logging.Logger2;
import app.push.LeafNotificationScheduler;
import functions.EmptyAction;
import app.state.State;
import app.state.StateStore;
import app.state.SyncStateProvider;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.ota.ui.OtaActivity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.sleep.model.CorrectionDialogPolicy;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInteractor;
import com.fenrolor.cacao.spring.model.Spring;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.util.CacaoUtils;
import com.google.auto.value.AutoValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class SyncController {

    private final Context context;
    private final StateStore syncStore;
    private final SleepInteractor sleepService;
    private final SpringRepository springRepository;
    private final LeafRepository leafRepository;
    private final LeafService leafService;
    /**
     * Shared by all four public streams: replay(1).refCount() keeps one store subscription while
     * anyone listens, and it hands late subscribers the most recent task, which may be null.
     */
    private final Observable<DeviceSyncTask> syncTasks;

    SyncController(Context context,
                   StateStore syncStore,
                   SleepInteractor sleepService,
                   SpringRepository springRepository,
                   LeafRepository leafRepository,
                   LeafService leafService) {
        this.context = context;
        this.syncStore = syncStore;
        this.sleepService = sleepService;
        this.springRepository = springRepository;
        this.leafRepository = leafRepository;
        this.leafService = leafService;

        this.syncTasks = syncStore.select(SyncController::periodicSyncTask).replay(1).refCount();
    }

    /**
     * Delegates to SyncStateProvider with a one-second argument. The result can be null; the
     * streams below filter null out or, in state(), treat it as a blank state.
     */
    private static DeviceSyncTask periodicSyncTask(State state) {
        return SyncStateProvider.SyncTasks
                .latestTask(state, 1, TimeUnit.SECONDS);
    }

    /**
     * Emits a help screen each time a completed task whose status is not 201, 202 or 204 has a
     * store count of at least 3 for its device. The task does not affect which screen is built.
     */
    Observable<HelpScreen> helpScreenEvents() {
        return syncTasks
                .filter(EmptyAction::notNull)
                .filter(this::canRetryAgain)
                .map(SyncController::createHelpScreen);
    }

    private static HelpScreen createHelpScreen(DeviceSyncTask task) {

        return HelpScreen.create(1);
    }

    /**
     * flatMap keeps the repository lookups asynchronous; an unsupported device type turns into an
     * error on the stream.
     */
    Observable<Intent> intents() {
        return syncTasks
                .filter(EmptyAction::notNull)
                .filter(this::isFailed)
                .flatMap(this::intentForTask);
    }

    /**
     * Emits an overview for a successful, non-spring task when no sync task is still active and
     * the correction dialog policy allows it. switchMap drops an earlier lookup once a newer task
     * arrives. The device id must parse as a long, or parseLong throws and the stream errors.
     */
    Observable<SleepOverviewScreen> sleepOverviewEvents() {
        return syncTasks
                .filter(EmptyAction::notNull)
                .filter(SyncController::isNotDone)
                .filter(this::shouldShowSleepOverview)
                .map(SyncController::taskIdOf)
                .switchMap(this::fetchSleepOverviewForTask);
    }

    private static Boolean isNotDone(DeviceSyncTask task) {
        return !task.isSpring();
    }

    private static Long taskIdOf(DeviceSyncTask task) {
        return Long.parseLong(task.deviceId());
    }

    /**
     * Re-runs the overview lookup whenever the store's locale changes, keeping only the latest
     * locale's result.
     */
    private Observable fetchSleepOverviewForTask(Long taskId) {
        return syncStore.select(State::getLocale).switchMap(locale -> fetchSleepOverview(taskId, locale));
    }

    private Observable fetchSleepOverview(Long taskId, String locale) {
        return loadSleepOverview(taskId, locale).toObservable();
    }

    public Observable<SyncState> state() {
        // combineLatest waits until both the task stream and the item list have emitted once, then
        // rebuilds the state on every change of either.
        Observable<List<SyncItem>> items = syncStore.select(SyncStateProvider.SyncTasks::itemsOf);
        return Observable.combineLatest(syncTasks, items, this::buildState);
    }

    /**
     * Every state starts from the builder defaults plus the item list, so a null task yields a
     * state with no task, zero progress and an empty message.
     */
    private SyncState buildState(DeviceSyncTask task, List<SyncItem> items) {
        //displaying initial blank state on UI
        final SyncState.SyncStateBuilder builder = SyncState.builder()
                .items(items);

        if (task == null) return builder.build();

        // After a successful sync, each IVY leaf in the list starts a one-shot battery estimate at
        // a fixed level of 1.0 with Li-ion type, and a positive result schedules a low-battery
        // reminder. This runs on every rebuild of the state for a successful task.
        if (task.isSuccessful() &&
                items != null &&
                items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).value() instanceof Leaf) {
                    Leaf leaf = (Leaf) items.get(index).value();
                    if (leaf.getDeviceType() == DeviceType.IVY) {
                        final double level = 1.0;
                        leafService.estimateBatteryFor(leaf.getServerId(), level, LeafService.BatteryType.LI_ION)
                                .first()
                                .subscribe(this::showBatteryLevel, SyncController::logBatteryError);
                    }
                }
            }
        }

        Optional<SyncItem> syncItem = SyncStateProvider.SyncTasks.findItem(items, task);
        // A task that matches no item still gives a blank state, and render then ignores it
        // because the state holds no task.
        if (!syncItem.isPresent()) return builder.build();

        // Device type only comes from Leaf items; for spring items it stays null, and titleRes
        // falls back to the task's own spring check.
        DeviceType deviceType = syncItem.get().value() instanceof Leaf ? ((Leaf) syncItem.get().value()).getDeviceType() : null;

        builder.task(task)
                .syncItem(syncItem.get())
                .showProgress(showProgress(task, syncStore.getState().getDeviceSyncTasks()))
                .progress(progressPercent(task))
                .message(titleText(task, deviceType))
                .showRetry(showRetry(task))
                .isFailed(isFailed(task))
                .isFinished(isFinished(task))
                .showReport(showReport(task));

        return builder.build();
    }

    private static void logBatteryError(Throwable t) {
        Logger2.error(t, "Error while observing Ivy battery percentage");
    }

    private void showBatteryLevel(double battery) {
        if (battery > 0) {
            LeafNotificationScheduler.scheduleLowBatteryReminder(context, battery);
        }
    }

    private boolean showReport(DeviceSyncTask task) {
        return task.isCompleted() &&
                task.status() != 202 &&
                task.status() != 203 &&
                task.status() != 204;
    }

    /**
     * True while any stored task is active, or once this task has completed, so progress stays
     * visible after a sync ends.
     */
    private boolean showProgress(DeviceSyncTask task, List<DeviceSyncTask> tasks) {
        return SyncStateProvider.SyncTasks.anyActive(tasks) || task.isCompleted();
    }

    private String titleText(DeviceSyncTask task, DeviceType deviceType) {
        return context.getString(titleRes(task, deviceType));
    }

    /**
     * A known device type decides first: LEAF, TIME and IVY each use their own table. Any other
     * type, or no type, uses the spring table for spring tasks and the leaf table otherwise.
     */
    private int titleRes(DeviceSyncTask task, DeviceType deviceType) {
        if (deviceType != null) {
            switch (deviceType) {
                case LEAF:
                    return leafTitleRes(task);
                case TIME:
                    return timeTitleRes(task);
                case IVY:
                    return ivyTitleRes(task);
            }
        }

        if (task.isSpring()) {
            return springTitleRes(task);
        }

        return leafTitleRes(task);
    }


    /**
     * Springs count 9 steps and other devices 16, and integer division rounds down: leaf step 5
     * gives 500 / 16 = 31, and spring step 9 gives 100.
     */
    private int progressPercent(DeviceSyncTask task) {
        if (task.isSpring()) return task.step() * 100 / 9;

        return task.step() * 100 / 16;
    }

    /**
     * While in progress, steps 1 and 2 show the connecting text and any later step shows the
     * generic syncing text. Once done, statuses 202, -1 and 100 have their own texts, and every
     * other status shows the generic error.
     */
    private int ivyTitleRes(DeviceSyncTask task) {
        if (task.isInProgress()) {
            switch (task.step()) {
                case 1:
                case 2:
                    return R.string.ivy_device_sync_connecting;
                default:
                    return R.string.leaf_device_sync_syncing;
            }
        }

        switch (task.status()) {
            case 202:
                return R.string.ivy_firmware_update_local_card_description;
            case -1:
                return R.string.ivy_status_keep_ivy_nearby;
            case 100:
                return R.string.leaf_status_sync_finished;
        }

        return R.string.leaf_device_sync_error;
    }

    private int leafTitleRes(DeviceSyncTask task) {
        if (task.isInProgress()) {
            switch (task.step()) {
                case 1:
                    return R.string.leaf_device_sync_double_tap;
                case 2:
                    return R.string.leaf_status_connecting_tap_leaf;
            }

            return R.string.leaf_device_sync_syncing;
        }

        switch (task.status()) {
            case 202:
                return R.string.leaf_firmware_update_local_card_description;
            case -1:
                return R.string.leaf_status_keep_leaf_nearby;
            case 100:
                return R.string.leaf_status_sync_finished;
        }

        return R.string.leaf_device_sync_error;
    }

    private int timeTitleRes(DeviceSyncTask task) {
        if (task.isInProgress()) {
            switch (task.step()) {
                case 1:
                    return R.string.time_sync_press_button;
                case 2:
                    return R.string.time_sync_connecting;
            }

            return R.string.leaf_device_sync_syncing;
        }

        switch (task.status()) {
            case 202:
                return R.string.time_firmware_update_available;
            case -1:
                return R.string.time_status_keep_time_nearby;
            case 100:
                return R.string.leaf_status_sync_finished;
        }

        return R.string.leaf_device_sync_error;
    }

    /**
     * Unlike the other tables, status 100 shares its text with -1 here, and 203 and 204 get texts
     * of their own.
     */
    private int springTitleRes(DeviceSyncTask task) {
        if (task.isInProgress()) {
            switch (task.step()) {
                case 1:
                case 2:
                    return R.string.spring_sync_syncing;
                default:
                    return R.string.leaf_device_sync_syncing;
            }
        }

        switch (task.status()) {
            case 202:
                return R.string.spring_firmware_update_available;
            case -1:
            case 100:
                return R.string.spring_sync_failed;
            case 204:
                return R.string.device_not_responding;
            case 203:
                return R.string.spring_sync_no_calibration;
        }

        return R.string.leaf_device_sync_error;
    }

    /**
     * Read from the store's current state on each call; showRetry compares it with 2 and
     * canRetryAgain compares it with 3.
     */
    private int syncCount(DeviceSyncTask task) {
        final Map<String, Integer> map = syncStore.getState().getDeviceSyncConsecutiveFailMap();
        // no record yet means a count of 0
        return map.containsKey(task.deviceId())
                ? map.get(task.deviceId())
                : 0;
    }

    private boolean isFailed(DeviceSyncTask task) {
        return
                task.isCompleted() &&
                        task.status() == 202;
    }

    /**
     * With the same status exclusions as canRetryAgain, retry appears one count earlier. A count
     * of 2 shows retry only; a count of 3 shows retry and also triggers the help screen.
     */
    private boolean showRetry(DeviceSyncTask task) {
        return
                task.isCompleted() &&
                        task.status() != 202 &&
                        task.status() != 201 &&
                        task.status() != 204 &&
                        syncCount(task) >= 2;
    }

    private boolean isFinished(DeviceSyncTask task) {
        return
                task.isCompleted() && task.status() == 204;
    }

    private boolean canRetryAgain(DeviceSyncTask task) {
        return
                task.isCompleted() &&
                        task.status() != 202 &&
                        task.status() != 201 &&
                        task.status() != 204 &&
                        syncCount(task) >= 3;
    }

    /**
     * Leaf, time and ivy devices load the leaf by numeric id and take the first match; springs are
     * looked up by their string id. For the leaf types a non-numeric device id makes parseLong
     * throw.
     */
    private Observable<Intent> intentForTask(DeviceSyncTask task) {
        switch (task.deviceType()) {
            case IVY:
            case TIME:
            case LEAF:
                return leafRepository
                        .get(LeafRepository.byId(Long.parseLong(task.deviceId())))
                        .first()
                        .map(leaf -> otaIntentForLeaf(task, leaf));
            case SPRING:
                return springRepository
                        .spring(task.deviceId())
                        .map(this::otaIntentForSpring);
            default:
                String message = "Don't know how to make OtaActivity intent for " + task.deviceType();
                return Observable.error(new RuntimeException(message));
        }
    }

    private Intent otaIntentForSpring(Spring spring) {
        return com.fenrolor.cacao.device.ota.OtaActivity.createIntent(context, spring);
    }

    private Intent otaIntentForLeaf(DeviceSyncTask task, Leaf leaf) {
        return OtaActivity.createIntent(context, Long.parseLong(task.deviceId()), task.firmwareVersion(), leaf.getDeviceType());
    }

    /**
     * Active tasks are read from the store's current state, so a successful task shows nothing
     * while another device is still syncing.
     */
    private boolean shouldShowSleepOverview(DeviceSyncTask task) {
        if (task == null || !task.isSuccessful()) return false;
        return !SyncStateProvider.SyncTasks.hasActiveTasks(syncStore.getState())
                && new CorrectionDialogPolicy(context).shouldShowCorrectionDialog();
    }

    /**
     * Always asks for today's overview by local date, with the lookup subscribed on the IO
     * scheduler.
     */
    private Single<SleepOverviewScreen> loadSleepOverview(long taskId, String locale) {
        return sleepService.observeDayOverview(LocalDate.now(), taskId, locale).subscribeOn(Schedulers.io());
    }

    @AutoValue
    public static abstract class SyncItem<T> {

        public abstract T value();

        @DrawableRes
        public abstract int iconRes();

        public abstract String title();

        public abstract String id();

        /** The leaf's last sync; only called on leaf items. */
        public java.util.Date lastSyncTime() {
            // For a non-leaf value the cast throws ClassCastException.
            return ((Leaf) value()).getLeafLastSynced();
        }

        public static <T> SyncItemBuilder<T> builder() {
            return new AutoValue_SyncController_SyncItem.Builder<>();
        }

        public static SyncItem<Leaf> ofLeaf(Leaf activeLeaf, String title) {
            return SyncItem.<Leaf>builder()
                    .id(String.valueOf(activeLeaf.getId()))
                    .value(activeLeaf)
                    .title(title)
                    .iconRes(CacaoUtils.getLeafIconWithIvy(activeLeaf.getType()))
                    .build();
        }

        public static SyncItem<Spring> ofSpring(Spring spring) {
            // A spring without a value still gets an item, titled with an empty string.
            return SyncItem.<Spring>builder()
                    .id(spring.ref().id())
                    .value(spring)
                    .title(spring.value() != null ? spring.value().title() : "")
                    .iconRes(R.drawable.ic_sync_spring)
                    .build();
        }

        public boolean isLeaf() {
            return value() instanceof Leaf;
        }

        public boolean isSpring() {
            return value() instanceof Spring;
        }

        @AutoValue.Builder
        public static interface SyncItemBuilder<T> {
            SyncItemBuilder<T> id(String id);

            SyncItemBuilder<T> title(String title);

            SyncItemBuilder<T> value(T value);

            SyncItemBuilder<T> iconRes(@DrawableRes int iconRes);

            SyncItem<T> build();
        }
    }

    @AutoValue
    public static abstract class SyncState {

        @Nullable
        public abstract DeviceSyncTask task();

        public abstract boolean isFailed();

        public abstract boolean isFinished();

        public abstract boolean showProgress();

        public abstract int progress();

        public abstract String message();

        public abstract boolean showRetry();

        public abstract List<SyncItem> items();

        public abstract boolean showReport();

        @Nullable
        public abstract SyncItem syncItem();

        /**
         * Defaults every non-null field except items, so build() only succeeds once items is set,
         * which buildState always does first.
         */
        public static SyncStateBuilder builder() {
            return new AutoValue_SyncController_SyncState.Builder()
                    .message("")
                    .showRetry(false)
                    .showReport(false)
                    .showProgress(false)
                    .isFailed(false)
                    .isFinished(false)
                    .progress(0);
        }

        @AutoValue.Builder
        public static abstract class SyncStateBuilder {

            public abstract SyncStateBuilder task(DeviceSyncTask task);

            public abstract SyncStateBuilder isFailed(boolean isFailed);

            public abstract SyncStateBuilder isFinished(boolean isFinished);

            public abstract SyncStateBuilder showProgress(boolean showProgress);

            public abstract SyncStateBuilder progress(int progress);

            public abstract SyncStateBuilder message(String message);

            public abstract SyncStateBuilder showRetry(boolean showRetry);

            public abstract SyncStateBuilder items(List<SyncItem> items);

            public abstract SyncStateBuilder showReport(boolean showReport);

            public abstract SyncStateBuilder syncItem(SyncItem syncItem);

            public abstract SyncState build();
        }
    }
}
