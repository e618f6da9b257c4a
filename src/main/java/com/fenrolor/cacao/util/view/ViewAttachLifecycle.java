/*
 * Exposes a view's window attach and detach events as an RxLifecycle provider, and derives an
 * on/off stream from them combined with the host activity's start and stop. lifecycle() is the
 * source for everything else. Each bind method ends a stream at the view's detach, and
 * attachedState merges attach, detach, start and stop into one Boolean stream.
 */
package com.fenrolor.cacao.util.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.fenrolor.cacao.ErrorLogger;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewAttachEvent;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public abstract class ViewAttachLifecycle<V extends View, S> implements LifecycleProvider<ViewAttachEvent> {

  private final V view;
  private final LifecycleProvider<ActivityEvent> lifecycleEvents;
  private final ViewAttachEvent attachEvent;
  private final ViewAttachEvent detachEvent;

  protected ViewAttachLifecycle(V view, LifecycleProvider<ActivityEvent> lifecycleEvents) {
    this.view = view;
    this.lifecycleEvents = lifecycleEvents;
    // Built once here so isAttach and isDetach can match RxView's events through ViewAttachEvent
    // equality on view and kind.
    this.attachEvent = ViewAttachEvent.create(view, ViewAttachEvent.Kind.ATTACH);
    this.detachEvent = ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH);
  }

  private static Boolean trueOnAttach(ViewAttachEvent e) {
    return Boolean.TRUE;
  }

  /**
   * The Boolean argument is ignored. The result depends only on whether the subject's getValue() equals
   * STOP.
   */
  private static Boolean isNotStopped(BehaviorSubject<ActivityEvent> lifecycleSubject, Boolean b) {
    return !ActivityEvent.STOP.equals(lifecycleSubject.getValue());
  }

  private static Boolean isStart(ActivityEvent e) {
    return e.equals(ActivityEvent.START);
  }

  private static Boolean trueOnActivity(ActivityEvent e) {
    return Boolean.TRUE;
  }

  private static Boolean falseOnAttach(ViewAttachEvent event) {
    return Boolean.FALSE;
  }

  private static Boolean isStop(ActivityEvent e) {
    return e.equals(ActivityEvent.STOP);
  }

  private static Boolean falseOnActivity(ActivityEvent e) {
    return Boolean.FALSE;
  }

  private static void completeAndUnsubscribe(BehaviorSubject<ActivityEvent> lifecycleSubject, Subscription lifecycleSubscription) {
    lifecycleSubject.onCompleted();
    lifecycleSubscription.unsubscribe();
  }

  public <T> LifecycleTransformer<T> bindUntilDetach() {
    // The new DETACH event matches through equality, which is how RxLifecycle.bindUntilEvent finds
    // the ending event.
    return bindUntilEvent(ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH));
  }

  @Override
  public <T> LifecycleTransformer<T> bindToLifecycle() {
    // Streams bound here end when the view detaches, whenever they were subscribed.
    return bindUntilDetach();
  }

  @Override
  public <T> LifecycleTransformer<T> bindUntilEvent(ViewAttachEvent event) {
    return RxLifecycle.bindUntilEvent(lifecycle(), event);
  }

  public boolean isAttach(ViewAttachEvent event) {
    return event.equals(attachEvent);
  }

  public boolean isDetach(ViewAttachEvent event) {
    return event.equals(detachEvent);
  }

  @Override
  public Observable<ViewAttachEvent> lifecycle() {
    // Each call builds a new observable over the view, so calling lifecycle() several times gives
    // separate listeners.
    Observable<ViewAttachEvent> attachEvents = RxView.attachEvents(view);
    // A view already in a window gets a synthetic ATTACH first, because no real one will arrive.
    if (ViewCompat.isAttachedToWindow(view)) {
      attachEvents = attachEvents.startWith(attachEvent);
    }
    return attachEvents.share();
  }

  // Emits true while the view is attached and its activity is started, false otherwise
  public Observable<Boolean> attachedState() {
    Observable<Boolean> isAttach = lifecycle().filter(this::isAttach).map(ViewAttachLifecycle::trueOnAttach);
    Observable<Boolean> isDetach = lifecycle().filter(this::isDetach).map(ViewAttachLifecycle::falseOnAttach);
    BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    // Subscribed when attachedState is called, not when its result is subscribed. The subject
    // therefore already holds the latest activity event by the time the caller subscribes.
    Subscription lifecycleSubscription = lifecycleEvents.lifecycle().subscribe(lifecycleSubject::onNext, ErrorLogger.INSTANCE::logError);

    // share lets isStart and isStop read through one subscription to the subject.
    Observable<ActivityEvent> activityEvents = lifecycleSubject.asObservable().share();
    Observable<Boolean> isStart = activityEvents.filter(ViewAttachLifecycle::isStart).map(ViewAttachLifecycle::trueOnActivity);
    Observable<Boolean> isStop = activityEvents.filter(ViewAttachLifecycle::isStop).map(ViewAttachLifecycle::falseOnActivity);

    // distinctUntilChanged passes only changes. Attach with the activity started gives true, STOP
    // gives false, START gives true, and DETACH ends the stream through bindUntilDetach. Before
    // any activity event the subject's value is null, so an attach still yields true.
    return Observable.merge(
      isAttach.filter(b -> isNotStopped(lifecycleSubject, b)),
      isStart,
      isDetach,
      isStop
    ).distinctUntilChanged().compose(bindUntilDetach())
      .doOnUnsubscribe(() -> completeAndUnsubscribe(lifecycleSubject, lifecycleSubscription))
    ;
  }

  public V getView() {
    return view;
  }
}
