/*
 * Holds the current State and applies updates from four streams: selected dates, sync updates,
 * current-user updates and locale changes. The constructor merges them and folds each
 * TransformFunction into the latest State with scan, pushing every result into a BehaviorSubject
 * that getState, stateStream and select read. The date and sync emitters are created while the
 * constructor builds those streams.
 */
package app.state;

import app.state.FunctionComposer.TransformFunction;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import app.account.CurrentUserService;

public class StateStore {
  private final BehaviorSubject<State> states;
  private SyncStateProvider.SyncEventRelay syncEmitter;
  private DateSelector.DateEmitter dateEmitter;

  private Observable<FunctionComposer.TransformFunction<State>> syncStream(SyncStateProviderFactory syncStateProviderFactory) {
    syncEmitter = SyncStateProvider.create();
    // Hands this store to the factory before the constructor has subscribed the merged stream.
    return syncStateProviderFactory.create(syncEmitter.createSource(), this).syncUpdates();
  }

  public StateStore(State initialState, SyncStateProviderFactory syncStateProviderFactory, CurrentUserService currentUserService, LocaleManager localeManager) {
    states = BehaviorSubject.create(initialState);
    // Updates are applied one at a time in arrival order, each to the result of the previous one;
    // scan also emits initialState first, which the BehaviorSubject already holds.
    Observable.merge(dateStream(), syncStream(syncStateProviderFactory), currentUserService.stateUpdates(), localeManager.localeChanges())
        .scan(initialState, StateStore::reduce)
        .subscribe(states);
  }

  private static State reduce(State input, TransformFunction<State> f) {
    return f.apply(input);
  }

  public SyncStateProvider.SyncEventRelay getSyncEmitter() {
    return syncEmitter;
  }

  public State getState() {
    return states.getValue();
  }

  public Observable<State> stateStream() {
    return states.asObservable();
  }

  /**
   * Emits the projected value only when it differs from the previous one, so changes elsewhere in
   * State are not passed on.
   */
  public <T> Observable<T> select(Func1<State, T> lens) {
    return stateStream()
        .map(lens)
        .distinctUntilChanged();
  }

  private Observable<TransformFunction<State>> dateStream() {
    dateEmitter = DateSelector.builder();
    return DateSelector.createStream(dateEmitter.asSource());
  }

  public DateSelector.DateEmitter getDateEmitter() {
    return dateEmitter;
  }

}
