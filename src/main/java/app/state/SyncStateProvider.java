/*
 * Turns device-sync progress and the current user's device list into functions that transform a
 * State; nothing here changes state itself, because callers apply the functions. syncUpdates
 * merges two streams. In the first, taskSyncUpdates feeds leaf and spring events from SyncSources
 * into DeviceSync with a retry policy, and each resulting task becomes a composed function that
 * updates the consecutive-failure map and upserts the task. In the second, userSyncUpdates watches
 * the user in the StateStore and rebuilds the list of sync items from springs and leaves.
 * SyncEventRelay is the push side that feeds SyncSources, and SyncTasks holds static queries over
 * a State's tasks and items.
 */
package app.state;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.device.spring.RetryOnFailure;
import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.spring.model.Spring;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.ui.widget.sync.SyncController.SyncItem;
import com.fenrolor.cacao.util.ListUtils;

import app.firmware.RetryWithDelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;
import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SyncStateProvider {

    private final SyncSources sources;
    private final StateStore store;
    private final DeviceSync syncer;
    private final LeafService leafService;
    private final SpringRepository springRepository;

    SyncStateProvider(SyncSources sources, StateStore store, DeviceSync syncer, LeafService leafService, SpringRepository springRepository) {
        this.sources = sources;
        this.store = store;
        this.syncer = syncer;
        this.leafService = leafService;
        this.springRepository = springRepository;
    }

    /**
     * Each call makes a separate pair of subjects, so events must be emitted into the same relay
     * whose createSource was handed to the provider.
     */
    public static SyncEventRelay create() {
        return new SyncEventRelay();
    }

    public static class SyncTasks {

        /**
         * Gives true when any task in the state is currently syncing; an empty task list gives
         * false.
         */
        public static boolean hasActiveTasks(State state) {
            return anyActive(tasksOf(state));
        }

        public static boolean anyActive(List<DeviceSyncTask> tasks) {
            return StreamSupport.stream(tasks)
                    .filter(DeviceSyncTask::isSyncing)
                    .findAny()
                    .isPresent();
        }

        /**
         * Syncing tasks always count as recent; finished tasks count when they finished within
         * span of now, inclusive. With span 5 SECONDS, a task finished 4000 ms ago gives 4000 <=
         * 5000, true, while 6000 ms ago gives false. A task neither syncing nor finished is never
         * recent.
         */
        private static boolean isRecent(DeviceSyncTask t, int span, TimeUnit unit) {
            if (t.isSyncing()) return true;
            if (t.isFinished()) {
                long diff = DateTime.now().getMillis() - t.getFinishedAt().getMillis();
                return diff <= unit.toMillis(span);
            }
            return false;
        }

        /**
         * Only the first task whose device id equals the item's id is consulted, and the result is
         * whether that task is syncing; no matching task gives false.
         */
        public static boolean isSynced(State state, SyncItem item) {
            return StreamSupport.stream(state.getDeviceSyncTasks())
                    .filter(matchesItem(item))
                    .map(DeviceSyncTask::isSyncing)
                    .findFirst()
                    .orElse(false);
        }

        private static Predicate<DeviceSyncTask> matchesItem(SyncItem item) {
            return t -> item.id().equals(t.getDeviceId());
        }

        private static Predicate<DeviceSyncTask> isRecentTask(int span, TimeUnit unit) {
            return t -> isRecent(t, span, unit);
        }


        /**
         * Compares t2 to t1, so sorting puts the newest timestamp first; compareByTime below gives
         * the same newest-first order.
         */
        private static Comparator<DeviceSyncTask> compareByTimeDesc() {
            return (t1, t2) -> t2.getTimestamp().compareTo(t1.getTimestamp());
        }

        public static List<SyncItem> itemsOf(State state) {
            return state.getSyncDevices();
        }

        private static Predicate<SyncItem> matchesTask(DeviceSyncTask task) {
            return item -> item.id().equals(task.getDeviceId());
        }

        public static List<DeviceSyncTask> tasksOf(State state) {
            return state.getDeviceSyncTasks();
        }

        @Nullable
        public static DeviceSyncTask latestTask(State state, int span, TimeUnit unit) {
            return latestRecentTask(tasksOf(state), span, unit);
        }

        /**
         * Picks the newest task by timestamp whatever its status, or null for an empty list.
         */
        @Nullable
        public static DeviceSyncTask latestTaskOf(List<DeviceSyncTask> tasks) {
            return StreamSupport.stream(tasks)
                    .sorted(compareByTime())
                    .findFirst()
                    .orElse(null);
        }

        private static Comparator<DeviceSyncTask> compareByTime() {
            return (task, task1) -> task1.getTimestamp().compareTo(task.getTimestamp());
        }

        /**
         * Keeps only tasks that isRecent accepts, then returns the newest of those, or null when
         * none qualify.
         */
        @Nullable
        public static DeviceSyncTask latestRecentTask(List<DeviceSyncTask> tasks, int ago, TimeUnit unit) {
            return StreamSupport.stream(tasks)
                    .filter(isRecentTask(ago, unit))
                    .sorted(compareByTimeDesc())
                    .findFirst()
                    .orElse(null);
        }

        /**
         * Matches on item id against the task's device id and returns an empty Optional when no
         * item matches.
         */
        public static Optional<SyncItem> findItem(List<SyncItem> items, DeviceSyncTask task) {
            return StreamSupport.stream(items)
                    .filter(matchesTask(task))
                    .findFirst();
        }
    }

    /**
     * The constructor is private, so instances come only from SyncStateProvider.create().
     */
    public static class SyncEventRelay {

        /**
         * A PublishSubject delivers only to current subscribers, so events emitted before
         * taskSyncUpdates is subscribed are not replayed.
         */
        private PublishSubject<Leaf> leafSubject = PublishSubject.create();
        private PublishSubject<Spring> springSubject = PublishSubject.create();

        SyncSources createSource() {
            return new SyncSources() {
                @Override
                public Observable<Leaf> leafEvents() {
                    return leafSubject.asObservable();
                }

                @Override
                public Observable<Spring> springEvents() {
                    return springSubject.asObservable();
                }
            };
        }

        /**
         * Routes by runtime type to the matching subject; any other type throws. A null argument
         * fails both instanceof checks and then throws NullPointerException at getClass().
         */
        public <T> void emit(T toSync) {
            if (toSync instanceof Leaf) {
                leafSubject.onNext((Leaf) toSync);
            } else if (toSync instanceof Spring) {
                springSubject.onNext((Spring) toSync);
            } else {
                throw new IllegalStateException("Illegal device sync: " + toSync.getClass());
            }
        }

        private SyncEventRelay() {}
    }

    public interface SyncSources {
        Observable<Leaf> leafEvents();

        Observable<Spring> springEvents();
    }

    public Observable<FunctionComposer.TransformFunction<State>> syncUpdates() {
        return Observable.merge(
                taskSyncUpdates(),
                userSyncUpdates()
        );
    }

    public Observable<FunctionComposer.TransformFunction<State>> userSyncUpdates() {
        // switchMap drops the item stream of the previous user whenever the user changes, and
        // distinctUntilChanged skips a list equal to the one before it, so each emitted function
        // replaces syncDevices with a new list.
        return store.select(State::getUser).switchMap(this::itemsForUser).distinctUntilChanged().map(this::setSyncItems);
    }

    public Observable<FunctionComposer.TransformFunction<State>> taskSyncUpdates() {
        // The retry policies are passed as method references, so DeviceSync can create a handler
        // whenever it needs one.
        Observable<DeviceSyncTask> leafSyncUpdates = syncer.syncLeaves(sources.leafEvents(), SyncStateProvider::leafRetryPolicy);
        Observable<DeviceSyncTask> springSyncUpdates = syncer.syncSprings(sources.springEvents(), SyncStateProvider::springRetryPolicy);

        return Observable.merge(leafSyncUpdates, springSyncUpdates)
                .map(this::combineTaskUpdates);
    }

    private Observable<List<SyncItem>> itemsForUser(User user) {
        // A null user yields a single empty list, which clears the sync items in state.
        return user == null ? Observable.just(Collections.emptyList()) : loadItems(user);
    }

    private static DeviceSync.RetryHandler leafRetryPolicy() {
        return new RetryWithDelay(3, 500, TimeUnit.MILLISECONDS);
    }

    private static DeviceSync.RetryHandler springRetryPolicy() {
        return new RetryOnFailure(3, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * The two functions touch different fields, the fail map and the task list, so the order of
     * composition does not change the resulting state.
     */
    private FunctionComposer.TransformFunction combineTaskUpdates(DeviceSyncTask task) {
        return FunctionComposer
                .compose(
                        countAttempt(task),
                        upsertTask(task));
    }

    private FunctionComposer.TransformFunction<State> countAttempt(DeviceSyncTask task) {
        return state -> countTaskAttempt(task, state);
    }

    private FunctionComposer.TransformFunction<State> setSyncItems(List<SyncItem> items) {
        return state -> replaceItems(items, state);
    }

    private SyncItem toSyncItem(Leaf leaf) {
        return SyncItem.ofLeaf(leaf, leafService.formatName(leaf));
    }

    private FunctionComposer.TransformFunction<State> upsertTask(DeviceSyncTask task) {
        return state -> upsertTaskInState(task, state);
    }

    /**
     * Works on a copy of the task list. Every entry with the same device id is replaced by the new
     * task, and the task is appended only if no entry matched. For example, [A(dev1), B(dev2)]
     * with C(dev2) becomes [A, C], and with D(dev3) it becomes [A, B, D].
     */
    private static State upsertTaskInState(DeviceSyncTask task, State state) {
        List<DeviceSyncTask> tasks = new ArrayList<>(state.getDeviceSyncTasks());

        for (int i = 0; i < tasks.size(); i++) {
            if (task.getDeviceId().equals(tasks.get(i).getDeviceId())) {
                tasks.set(i, task);
            }
        }

        if (!tasks.contains(task)) {
            tasks.add(task);
        }

        return state.toBuilder()
                .setDeviceSyncTasks(Collections.unmodifiableList(tasks))
                .build();
    }

    private static State replaceItems(List<SyncItem> items, State state) {
        return state.toBuilder().setSyncDevices(items).build();
    }

    /**
     * combineLatest emits only after both the spring and the leaf streams have emitted once, and
     * then again on every change to either, joining the two lists through ListUtils.concat.
     */
    private Observable<List<SyncItem>> loadItems(User user) {
        return Observable.combineLatest(
                springRepository.springs().map(this::springItems),
                leafService.getAllSorted().map(this::leafItems),
                ListUtils::concat
        );
    }

    private List<SyncItem> leafItems(List<Leaf> leaves) {
        return StreamSupport.stream(leaves)
                .map(this::toSyncItem)
                .collect(Collectors.toList());
    }

    private List<SyncItem> springItems(List<Spring> springs) {
        return StreamSupport.stream(springs)
                .map(SyncItem::ofSpring)
                .collect(Collectors.toList());
    }

    /**
     * A syncing task leaves the state as it is. A success resets the device's count to 0, and a
     * failure adds one, starting at 1 for an unseen device: a count of 2 becomes 3. Any other
     * status rebuilds the state with an unchanged copy of the map.
     */
    private static State countTaskAttempt(DeviceSyncTask t, State state) {

        if (t.isSyncing()) {
            return state;
        }

        Map<String, Integer> attempts = new HashMap<>(state.getDeviceSyncConsecutiveFailMap());

        if (t.isSuccess()) {
            attempts.put(t.getDeviceId(), 0);
        } else if (t.isFailure()) {
            int currentAttempts = attempts.containsKey(t.getDeviceId()) ? attempts.get(t.getDeviceId()) + 1 : 1;
            attempts.put(t.getDeviceId(), currentAttempts);
        }


        return state.toBuilder()
                .setDeviceSyncConsecutiveFailMap(Collections.unmodifiableMap(attempts))
                .build();
    }

}
