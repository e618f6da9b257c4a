package app.state;

import app.state.FunctionComposer.TransformFunction;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import updates.StateUpdateSource;

/**
 * Holds the current State and applies each transform from the date, sync, device and locale
 * streams to the state before it.
 */
public class StateStore {
  private final BehaviorSubject<State> states;
  private SyncStateProvider.SyncEventRelay syncEmitter;
  private DateSelector.DateEmitter dateEmitter;

  private Observable<FunctionComposer.TransformFunction<State>> syncStream(LeafPresenterImpl routeBus) {
    syncEmitter = SyncStateProvider.create();
    return routeBus.create(syncEmitter.createSource(), this).u();
  }

  public StateStore(State initialState, LeafPresenterImpl leafPresenter, StateUpdateSource dateSource, LocaleManager localeManager) {
    // states must exist before the pipeline below, which ends in it. dateStream() and syncStream()
    // also assign the emitters that the getters return.
    states = BehaviorSubject.b2(initialState);
    Observable.u0(dateStream(), syncStream(leafPresenter), dateSource.stateUpdates(), localeManager.localeChanges())
        .b1(initialState, StateStore::reduce)
        .j1(states);
  }

  /**
   * Each transform sees the state left by the one before, so arrival order decides the result.
   */
  private static State reduce(State input, TransformFunction<State> f) {
    return f.apply(input);
  }

  public SyncStateProvider.SyncEventRelay getSyncEmitter() {
    return syncEmitter;
  }

  public State getState() {
    return states.d2();
  }

  public Observable<State> stateStream() {
    return states.b();
  }

  public <T> Observable<T> select(Func1<State, T> lens) {
    return stateStream()
        .o0(lens)
        .J();
  }

  private Observable<TransformFunction<State>> dateStream() {
    dateEmitter = DateSelector.builder();
    return DateSelector.createStream(dateEmitter.asSource());
  }

  public DateSelector.DateEmitter getDateEmitter() {
    return dateEmitter;
  }

}
