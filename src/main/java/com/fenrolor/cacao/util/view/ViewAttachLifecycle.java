package com.fenrolor.cacao.util.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.fenrolor.cacao.ErrorLogger;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewAttachEvent;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.Subscription;

/**
 * Combines the view's attach and detach with activity lifecycle events into observable state.
 */
public abstract class ViewAttachLifecycle<V extends View, S> implements le.b_2<ViewAttachEvent> {

  private final V view;
  private final le.b_2<ActivityEvent> lifecycleEvents;
  private final ViewAttachEvent attachEvent;
  private final ViewAttachEvent detachEvent;

  protected ViewAttachLifecycle(V view, le.b_2<ActivityEvent> lifecycleEvents) {
    this.view = view;
    this.lifecycleEvents = lifecycleEvents;
    // These events are built once so that isAttach and isDetach can compare by equality.
    this.attachEvent = ViewAttachEvent.create(view, ViewAttachEvent.Kind.ATTACH);
    this.detachEvent = ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH);
  }

  private static Boolean trueOnAttach(ViewAttachEvent e) {
    return Boolean.TRUE;
  }

  /**
   * The Boolean argument is ignored. The result depends only on whether the subject's d2() equals
   * STOP.
   */
  private static Boolean isNotStopped(rx.subjects.a_2 lifecycleSubject, Boolean b) {
    return !ActivityEvent.STOP.equals(lifecycleSubject.d2());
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

  /**
   * Completes the subject before dropping the subscription that feeds it.
   */
  private static void completeAndUnsubscribe(rx.subjects.a_2 lifecycleSubject, Subscription lifecycleSubscription) {
    lifecycleSubject.onCompleted();
    lifecycleSubscription.unsubscribe();
  }

  public <T> le.c_2<T> bindUntilDetach() {
    // Creates a fresh DETACH event for the same view. Matching relies on ViewAttachEvent equality,
    // just as isDetach does.
    return bindUntilEvent(ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH));
  }

  @Override
  public <T> le.c_2<T> bindUntilEvent(ViewAttachEvent event) {
    return le.d.b(lifecycle(), event);
  }

  public boolean isAttach(ViewAttachEvent event) {
    return event.equals(attachEvent);
  }

  public boolean isDetach(ViewAttachEvent event) {
    return event.equals(detachEvent);
  }

  @Override
  public Observable<ViewAttachEvent> lifecycle() {
    Observable<ViewAttachEvent> attachEvents = RxView.a(view);
    // Runs only for a view that is already attached when lifecycle() is called. attachEvent is the
    // same event that isAttach matches.
    if (ViewCompat.isAttachedToWindow(view)) {
      attachEvents = attachEvents.g1(attachEvent);
    }
    return attachEvents.c1();
  }

  // Emits true while the view is attached and its activity is started, false otherwise
  public Observable<Boolean> attachedState() {
    // Each call makes its own subject and activity subscription, and completeAndUnsubscribe
    // releases both.
    Observable<Boolean> isAttach = lifecycle().V(this::isAttach).o0(ViewAttachLifecycle::trueOnAttach);
    Observable<Boolean> isDetach = lifecycle().V(this::isDetach).o0(ViewAttachLifecycle::falseOnAttach);
    rx.subjects.a_2 lifecycleSubject = rx.subjects.a_2.a2();
    Subscription lifecycleSubscription = lifecycleEvents.lifecycle().n1(lifecycleSubject::onNext, ErrorLogger.INSTANCE::logError);

    Observable<ActivityEvent> activityEvents = lifecycleSubject.b().c1();
    Observable<Boolean> isStart = activityEvents.V(ViewAttachLifecycle::isStart).o0(ViewAttachLifecycle::trueOnActivity);
    Observable<Boolean> isStop = activityEvents.V(ViewAttachLifecycle::isStop).o0(ViewAttachLifecycle::falseOnActivity);

    // An attach counts as true only when the activity has not stopped.
    return Observable.u0(
      isAttach.V(b -> isNotStopped(lifecycleSubject, b)),
      isStart,
      isDetach,
      isStop
    ).J().s(bindUntilDetach())
      .V(Boolean::valueOf)
      .S(() -> completeAndUnsubscribe(lifecycleSubject, lifecycleSubscription))
    ;
  }

  public V getView() {
    return view;
  }
}
