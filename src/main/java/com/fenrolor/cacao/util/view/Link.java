/*
 * Connects a presenter to a view so that the presenter holds the view only while it is usable, and
 * returns the pair as an immutable Link. create ties takeView and dropView to the view's window
 * attach and detach. createWithLifecycle also drops the view when the activity stops and takes it
 * again on start. In both, the view gets its presenter first, and a view that is already attached
 * is taken at once. The private static helpers are the filters and mappers used in
 * createWithLifecycle's stream.
 */
package com.fenrolor.cacao.util.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.fenrolor.cacao.ErrorLogger;
import com.google.auto.value.AutoValue;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewAttachEvent;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import timber.log.Timber;

@AutoValue
public abstract class Link<P extends Presenter<V>, V extends View & HasPresenter<P>> {

    public static <P extends Presenter<V>, V extends View & HasPresenter<P>> Link<P, V> create(P presenter, V view) {
        // Sets the presenter before any takeView runs, so the view already holds it when the
        // presenter takes it.
        view.setPresenter(presenter);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                presenter.takeView(view);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                presenter.dropView(view);
            }
        });
        // The listener hears only later changes, so a view that is in a window now is taken here.
        if (ViewCompat.isAttachedToWindow(view)) {
            presenter.takeView(view);
        }
        return new AutoValue_Link<>(presenter, view);
    }

    // Binds the presenter while the view is attached and the activity is started
    public static <P extends Presenter<V>, V extends View & HasPresenter<P>> Link<P, V> createWithLifecycle(P presenter, V view, LifecycleProvider<ActivityEvent> lifecycleEvents) {
        view.setPresenter(presenter);
        ViewAttachEvent attach = ViewAttachEvent.create(view, ViewAttachEvent.Kind.ATTACH);
        ViewAttachEvent detach = ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH);
        // share lets the attach filter, the detach filter and the unbinding below use one listener
        // subscription on the view.
        Observable<ViewAttachEvent> attachEvents = RxView.attachEvents(view).share();
        if (ViewCompat.isAttachedToWindow(view)) {
            // A view already in a window sends no new attach event, so one is injected at the
            // start. It matches the filters through ViewAttachEvent equality on view and kind.
            attachEvents = attachEvents.startWith(attach);
        }
        Observable<Boolean> isAttach = attachEvents.filter((ViewAttachEvent e) -> isSameAttachEvent(attach, e)).map(Link::alwaysTrue);
        Observable<Boolean> isDetach = attachEvents.filter((ViewAttachEvent e) -> matchesAttachEvent(detach, e)).map(Link::alwaysFalse);
        // Holds the latest activity event, so isNotStopped can read it synchronously through
        // getValue when an attach arrives.
        BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

        // Errors from the activity lifecycle go to ErrorLogger instead of reaching the subject.
        Subscription lifecycleSubscription = lifecycleEvents.lifecycle().subscribe(lifecycleSubject::onNext, ErrorLogger.INSTANCE::logError);
        Observable<ActivityEvent> activityEvents = lifecycleSubject.asObservable().share();
        // An attach while the activity is stopped yields nothing. Before any activity event,
        // getValue is null, so the first attach passes.
        isAttach = isAttach.filter(b -> isNotStopped(lifecycleSubject, b));
        // A START counts only while the view is attached, so a detached view is not handed to the
        // presenter.
        Observable<Boolean> isStart = activityEvents.filter(Link::isStartEvent).filter(e -> ViewCompat.isAttachedToWindow(view)).map(Link::trueOnActivity);
        Observable<Boolean> isStop = activityEvents.filter(Link::isStopEvent).map(Link::toFalseOnActivity);
        // Trace: with the view attached and the activity running, the stream emits true and
        // takeView runs. STOP emits false and dropView runs; START emits true again.
        // distinctUntilChanged drops repeats, so an attach right after a START does not call
        // takeView twice.
        Observable.merge(
                isAttach,
                isDetach,
                isStart,
                isStop)
            .distinctUntilChanged()
            .compose(RxLifecycle.bindUntilEvent(attachEvents, ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH)))
            .doOnUnsubscribe(() -> completeSubject(lifecycleSubject, lifecycleSubscription))
            .subscribe((Boolean isActive) -> applyAttachState(presenter, view, isActive), Link::logError, () -> dropPresenterView(presenter, view));

        return new AutoValue_Link<>(presenter, view);
    }

    private static Boolean isSameAttachEvent(ViewAttachEvent e, ViewAttachEvent e2) {
        return e2.equals(e);
    }

    private static Boolean alwaysTrue(ViewAttachEvent a) {
        return Boolean.TRUE;
    }

    /**
     * Unboxes the merged flag: true takes the view, false drops it.
     */
    private static void applyAttachState(Presenter presenter, View view, Boolean isAttachState) {
        if (isAttachState) {
            presenter.takeView(view);
        } else {
            presenter.dropView(view);
        }
    }

    private static void logError(Throwable e) {
        Timber.e(e, "Error");
    }

    private static void dropPresenterView(Presenter presenter, View view) {
        presenter.dropView(view);
    }

    /**
     * b is ignored. Only whether the subject's getValue() equals STOP matters.
     */
    private static Boolean isNotStopped(BehaviorSubject<ActivityEvent> lifecycleSubject, Boolean b) {
        return !ActivityEvent.STOP.equals(lifecycleSubject.getValue());
    }

    /**
     * Both equality helpers depend on ViewAttachEvent comparing view and kind, since one side of
     * each comparison is created in this class rather than emitted by RxView.
     */
    private static Boolean matchesAttachEvent(ViewAttachEvent attach, ViewAttachEvent e) {
        return e.equals(attach);
    }

    private static Boolean alwaysFalse(ViewAttachEvent e) {
        return Boolean.FALSE;
    }

    private static Boolean isStartEvent(ActivityEvent event) {
        return event.equals(ActivityEvent.START);
    }

    private static Boolean trueOnActivity(ActivityEvent event) {
        return Boolean.TRUE;
    }

    private static Boolean isStopEvent(ActivityEvent event) {
        return event.equals(ActivityEvent.STOP);
    }

    private static Boolean toFalseOnActivity(ActivityEvent event) {
        return Boolean.FALSE;
    }

    /**
     * Completes the subject first, then releases its upstream subscription.
     */
    private static void completeSubject(BehaviorSubject<ActivityEvent> lifecycleSubject, Subscription lifecycleSubscription) {
        lifecycleSubject.onCompleted();
        lifecycleSubscription.unsubscribe();
    }

    /**
     * Returns the presenter instance.
     */
    public abstract P getPresenter();

    /**
     * Returns the view instance.
     */
    public abstract V getView();
}
