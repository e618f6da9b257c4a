/*
 * Reads and writes the daily steps and active-minutes goals, both stored in LeafGoal records.
 * Reads query the records before a date, take the first one whose value for the key is positive
 * and convert it to a Goal; the default variant substitutes 10000 steps/day or 20 min/day dated
 * 1970-01-01. updateGoals always saves both values together: a zero argument is first replaced by
 * the current goal for that key, looked up asynchronously, before it calls itself again.
 */
package app.goal.di;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import java.sql.Date;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * API for managing the user's goals.
 *
 */
public class GoalManager {

    private LeafGoalRepository leafGoalRepository;
    private UserRepository userRepository;

    /**
     * Creates new {@link GoalManager} instance.
     *
     * @param leafGoalRepository leaf goal repository
     * @param userRepository user repository
     */
    public GoalManager(LeafGoalRepository leafGoalRepository, UserRepository userRepository) {
        this.leafGoalRepository = leafGoalRepository;
        this.userRepository = userRepository;
    }

    /**
     * Only the two keys "steps_per_day" and "active_min_per_day" are known; any other key throws.
     */
    private Goal defaultGoal(String goalId) {
        switch (goalId) {
            case "steps_per_day":
                return Goal.builder().unit("steps/day").value(10000.0).
                        time(new DateTime(Date.valueOf("1970-01-01")).getMillis()).build();
            case "active_min_per_day":
                return Goal.builder().unit("min/day").value(20.0).
                        time(new DateTime(Date.valueOf("1970-01-01")).getMillis()).build();
            default:
                throw new IllegalArgumentException("Unknown goalId " + goalId);
        }
    }

    /**
     * first() takes only the first list the query emits, so the result completes after one goal
     * (or null).
     */
    private Observable<LeafGoal> queryGoals(final String goalId, final DateTime start) {
        return leafGoalRepository.query(LeafGoalRepository.allBeforeDate(start.toLocalDate())).
                first().map(e -> findFirstSetGoal(goalId, e));
    }

    /**
     * A null record passes through as null so goalOrDefault can put the default in its place.
     */
    private static Goal toGoal(String goalId, LeafGoal leafGoal) {

        if (leafGoal == null) {
            return null;
        }

        switch (goalId) {
            case "steps_per_day":
                return Goal.builder().unit("steps/day").value(leafGoal.getSteps()).
                        time(leafGoal.getGoalDate().getTime()).build();
            case "active_min_per_day":
                return Goal.builder().unit("min/day").value(leafGoal.getActivityMinutes()).
                        time(leafGoal.getGoalDate().getTime()).build();
            default:
                throw new IllegalArgumentException("Wrong goal id");
        }

    }

    private Goal goalOrDefault(String goalId, Goal goal) {
        // orElse evaluates defaultGoal even when goal is non-null, so an unknown key throws here
        // either way.
        return Optional.ofNullable(goal).orElse(defaultGoal(goalId));
    }

    private static boolean isGoalSet(String goalId, LeafGoal leafGoal) {
        switch (goalId) {
            case "steps_per_day":
                return (leafGoal.getSteps() > 0);
            case "active_min_per_day":
                return (leafGoal.getActivityMinutes() > 0);
            default:
                return false;
        }
    }

    /**
     * The repository's list order decides which record wins; null when no record has a positive
     * value for the key.
     */
    private static LeafGoal findFirstSetGoal(String goalId, List<LeafGoal> goals) {
        return StreamSupport.stream(goals).
                filter((leafGoal -> isGoalSet(goalId, leafGoal))).
                findFirst().orElse(null);
    }

    // Nothing to do once the goals are saved
    private static void onGoalsUpdated(List<LeafGoal> goals) {}

    /**
     * The looked-up goal becomes the steps argument and act is kept as the minutes.
     */
    private void updateSteps(int act, Goal goal) {
        updateGoals((int) goal.value(), act);
    }

    private void updateActiveMinutes(int steps, Goal goal) {
        updateGoals(steps, (int) goal.value());
    }

    /**
     * With existing records the first one is reused: if it is dated today it is updated in place,
     * otherwise it is inserted as a pending-upload record dated now with its server id and
     * modified timestamp cleared. With none, a default record is filled in and inserted.
     */
    private void saveGoal(int steps, int activityMinutes, List<LeafGoal> leafGoals) {

        long ownerId = userRepository.getLoggedInUserId();

        if (!leafGoals.isEmpty()) {
            LeafGoal saveToUpdate = leafGoals.get(0);
            saveToUpdate.setSteps(steps);
            saveToUpdate.setActivityMinutes(activityMinutes);
            if (LocalDate.now().equals(new LocalDate(saveToUpdate.getGoalDate()))) {
                saveToUpdate.setGoalDate(new Date(System.currentTimeMillis()));
                leafGoalRepository.update(saveToUpdate, ownerId);
            } else {
                saveToUpdate.setModifiedTmstp(null);
                saveToUpdate.setGoalDate(new Date(System.currentTimeMillis()));
                saveToUpdate.setServerId(null);
                leafGoalRepository.insert(saveToUpdate, CacaoContract.SyncStatus.PENDING_UPLOAD, ownerId);
            }
        } else {
            LeafGoal defSubmt = LeafGoal.createDefault();
            defSubmt.setModifiedTmstp(null);
            defSubmt.setGoalDate(new Date(System.currentTimeMillis()));

            defSubmt.setSteps(steps);
            defSubmt.setActivityMinutes(activityMinutes);
            leafGoalRepository.insert(defSubmt, CacaoContract.SyncStatus.PENDING_UPLOAD, ownerId);
        }
    }

    /**
     * Observe goals with a given key from a given date.
     *
     * @param goalId Key
     * @param start start date
     */
    public Observable<Goal> observeGoals(String goalId, DateTime start) {
        return queryGoals(goalId, start).map(e -> toGoal(goalId, e));
    }

    /**
     * Observes Goals of a given key from a given start date
     * If no Goal for the given key exists before the given date, observes
     * the default Goal of that key, dated 1970-01-01.
     *
     * @param goalId Key
     * @param start start date
     */
    public Observable<Goal> observeGoalsOrDefault(String goalId, DateTime start) {
        return observeGoals(goalId, start).map(e -> goalOrDefault(goalId, e));
    }

    /**
     * Example: updateGoals(0, 0) fetches the steps goal, calls updateGoals(10000, 0), then fetches
     * minutes and finally saves (10000, 20) when only defaults exist. Fetched goals are never
     * zero, because only positive values or the defaults are returned.
     */
    public void updateGoals(int steps, int activityMinutes) {

        if (steps == 0) {
            // Subscribes on the calling thread and delivers the single goal on the Android main
            // thread.
            observeGoalsOrDefault("steps_per_day", DateTime.now()).
                    first().observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.immediate()).
                    subscribe(goalSteps -> updateSteps(activityMinutes, goalSteps));
        } else if (activityMinutes == 0) {
            observeGoalsOrDefault("active_min_per_day", DateTime.now()).
                    first().observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.immediate()).
                    subscribe(goalSteps -> updateActiveMinutes(steps, goalSteps));
        } else {
            // Both values known: the query runs on the io scheduler, the save happens in doOnNext,
            // and errors go to ErrorLogger.
            leafGoalRepository.query(LeafGoalRepository.allBeforeDate(LocalDate.now())).
                    first().doOnNext(
                    list -> saveGoal(steps, activityMinutes, list)).
                    subscribeOn(Schedulers.io()).
                    subscribe(
                            GoalManager::onGoalsUpdated,
                            ErrorLogger.INSTANCE::logError
                    );
        }
    }

}
