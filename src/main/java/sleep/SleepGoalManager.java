/*
 * Reads and stores the user's daily sleep-minutes goal through LeafGoalRepository. getGoal takes
 * the first goal the repository returns for dates before the given day and turns it into a Goal,
 * falling back to 400 min/day when there is none. updateSleepMinutes runs the same kind of query
 * for today in the background. It then either edits today's goal or saves a fresh copy of the
 * latest earlier one, marked for upload.
 */
package sleep;

import functions.EmptyAction;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import java.sql.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SleepGoalManager {

	private LeafGoalRepository goalRepository;
	private UserRepository userRepository;

	public SleepGoalManager(LeafGoalRepository goalRepository, UserRepository userRepository) {
		this.goalRepository = goalRepository;
		this.userRepository = userRepository;
	}

	private Goal defaultGoal() {
		// java.sql.Date.valueOf reads the date in the local time zone, so the default goal is
		// stamped at local midnight of 1970-01-01.
		DateTime dateTime = new DateTime(Date.valueOf("1970-01-01"));

		return Goal.builder()
				.unit("min/day")
				.value(400.0)
				.time(dateTime.getMillis())
				.build();
	}

	private Observable<Goal> findGoal(DateTime time) {
		return queryLeafGoal(time).map(SleepGoalManager::toGoal);
	}

	private Observable<LeafGoal> queryLeafGoal(DateTime time) {
		// Only the query's first emission is used, and only the first list element; which goal
		// comes first is decided by the repository's ordering.
		return goalRepository.query(LeafGoalRepository.allBeforeDate(time.toLocalDate()))
				.first()
				.map(SleepGoalManager::firstOrNull);
	}

	private static Goal toGoal(LeafGoal leafGoal) {
		// A missing goal stays null here and is replaced by the default in orDefault.
		if (leafGoal == null) {
			return null;
		}

		return Goal.builder()
				.unit("min/day")
				.value(leafGoal.getSleepMinutes())
				.time(leafGoal.getGoalDate().getTime())
				.build();
	}

	private Goal orDefault(Goal goal) {
		return goal == null ? defaultGoal() : goal;
	}

	private static LeafGoal firstOrNull(List<LeafGoal> leafGoalList) {
		if (!leafGoalList.isEmpty()) {
			return leafGoalList.get(0);
		}

		return null;
	}

	private void saveSleepMinutes(int sleepMinutes, List<LeafGoal> leafGoals) {
		long userId = userRepository.getLoggedInUserId();

		if (!leafGoals.isEmpty()) {

			// The first element is treated as the current goal and is modified in place before
			// being written back.
			LeafGoal todayGoal = leafGoals.get(0);
			todayGoal.setSleepMinutes(sleepMinutes);

			// A goal already dated today is updated in the same row, with its date refreshed to
			// now.
			if (LocalDate.now().equals(new LocalDate(todayGoal.getGoalDate()))) {
				todayGoal.setGoalDate(new Date(System.currentTimeMillis()));
				goalRepository.update(todayGoal, userId);
			} else {

				// Otherwise the earlier goal serves as a template. Clearing the modified stamp and
				// server id makes the insert a new record instead of touching the earlier day's
				// one.
				todayGoal.setModifiedTmstp(null);
				todayGoal.setGoalDate(new Date(System.currentTimeMillis()));
				todayGoal.setServerId(null);

				goalRepository.insert(todayGoal, CacaoContract.SyncStatus.PENDING_UPLOAD, userId);
			}
		} else {
			// no earlier goal exists, create a completely new one

			LeafGoal newLeafGoal = LeafGoal.createDefault();
			newLeafGoal.setModifiedTmstp(null);
			newLeafGoal.setGoalDate(new Date(System.currentTimeMillis()));
			newLeafGoal.setSleepMinutes(sleepMinutes);

			goalRepository.insert(newLeafGoal, CacaoContract.SyncStatus.PENDING_UPLOAD, userId);
		}
	}

	public Observable<Goal> getGoal(DateTime time) {
		return findGoal(time)
				.map(this::orDefault);
	}

	public void updateSleepMinutes(int sleepMinutes) {
		// Fire and forget: the write runs on the io scheduler, errors only reach the error logger,
		// and callers cannot tell when it has finished.
		goalRepository.query(LeafGoalRepository.allBeforeDate(LocalDate.now()))
				.first()
				.doOnNext(leafGoals -> saveSleepMinutes(sleepMinutes, leafGoals))
				.subscribeOn(Schedulers.io())
				.subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
	}


}
