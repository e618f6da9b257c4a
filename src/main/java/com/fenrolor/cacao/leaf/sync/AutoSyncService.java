/*
 * Runs a background job that posts a sync event for each eligible device, then waits until the
 * sync state shows no active tasks before finishing. onCreate fetches the shared StateStore,
 * onStartJob subscribes a single reactive chain to it, and onStopJob cancels that chain.
 */
package com.fenrolor.cacao.leaf.sync;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ui.widget.sync.SyncController;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.state.State;
import app.state.StateStore;
import app.state.SyncStateProvider;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import functions.EmptyAction;

import timber.log.Timber;

public class AutoSyncService extends JobService {
  private StateStore stateStore;
  private Subscription syncSubscription;

  private void postEvent(Object event) {
    stateStore.getSyncEmitter().emit(event);
  }

  private Observable<Boolean> queryDevices(List syncItemList) {
    return stateStore.select(SyncStateProvider.SyncTasks::hasActiveTasks);
  }

  private static Boolean negate(Boolean bool) {
    return !bool;
  }

  private void retrySync(JobParameters job) {
    // Reports completion without asking for a reschedule. It runs from doOnTerminate, so it covers
    // both normal completion and error.
    jobFinished(job, false);
  }

  private static void logError(Throwable throwable) {
    Timber.e(throwable, "Auto sync failed");
  }

  @Override public boolean onStartJob(JobParameters job) {
    AutoSyncService self = this;
    // Waits up to 10 s for a non-empty device list and falls back to an empty one. It takes only
    // the first list and posts the value of each item that passes isSpring. After 5 s it watches
    // hasActiveTasks until that becomes false. Example: with no devices, nothing is posted, but
    // the wait still runs.
    syncSubscription = stateStore.select(State::getSyncDevices)
        .filter(EmptyAction::isNotEmpty)
        .timeout(10, TimeUnit.SECONDS, Observable.just(Collections.<SyncController.SyncItem>emptyList()))
        .first()
        .flatMap(Observable::from)
        .filter(SyncController.SyncItem::isSpring)
        .map(SyncController.SyncItem::value)
        .doOnNext(self::postEvent)
        .toList()
        .delay(5, TimeUnit.SECONDS)
        .switchMap(self::queryDevices)
        .takeUntil(AutoSyncService::negate)
        .doOnTerminate(() -> retrySync(job))
        .subscribe(EmptyAction::ignore, AutoSyncService::logError);
    // Returns true because the work continues asynchronously, and completion is reported later by
    // retrySync.
    return true;
  }

  @Override public void onCreate() {
    super.onCreate();
    stateStore = CacaoApplication.CacaoApplicationHolder.getComponent().stateStore();
  }

  @Override public boolean onStopJob(JobParameters job) {
    // Unsubscribing stops the chain before it terminates, so retrySync does not run after a stop.
    // Returning true asks for the job to be retried.
    if (syncSubscription != null) {
      syncSubscription.unsubscribe();
      syncSubscription = null;
    }
    return true;
  }
}
