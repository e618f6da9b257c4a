/*
 * Holds an Activity together with an optional lifecycle provider and SyncEventRecorder, depending
 * on which of three constructors is used. Fields a constructor leaves out stay null. The class
 * also builds a ComponentFactory that turns a ComponentKey's name into a ViewSupplier, using the
 * calendar builder for "calendar-component" and the sync builder for "sync-component".
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.firmware.SyncEventRecorder;
import app.home.calendar.CalendarPresenter;
import app.view.ViewValues;

import com.fenrolor.cacao.ui.widget.sync.BtSyncPresenter;
import com.fenrolor.cacao.ui.widget.sync.BtSyncView;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.ComponentKey;
import com.fenrolor.cacao.util.view.ViewSupplier;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;

public class ActivityScope {

    private final Activity activity;
    private final LifecycleProvider<ActivityEvent> lifecycleObservable;
    private final SyncEventRecorder component;

    /**
     * Lifecycle and component stay null here, so getLifecycle and getComponent return null for
     * scopes built this way.
     */
    public ActivityScope(
        Activity activity) {
        this.activity = activity;
        this.lifecycleObservable = null;
        this.component = null;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * An Activity is itself a Context, so the same object serves both getters.
     */
    public Context getContext() {
        return activity;
    }

    public SyncEventRecorder getComponent() {
        return component;
    }

    public LifecycleProvider<ActivityEvent> getLifecycle() {
        return lifecycleObservable;
    }

    public ComponentFactory createComponentProvider(
        CalendarPresenter.CalendarSubcomponent.CalendarSubcomponentBuilder calendarBuilder,
        BtSyncPresenter.BtSyncComponent.BtSyncComponentBuilder syncBuilder) {
        return new ComponentFactory() {

            @Override
            public ViewSupplier viewFor(final ComponentKey key) {
                // viewFor and viewIn both end in resolveView, passing null for whatever they lack,
                // so all key matching happens in one place.
                return viewIn(key, null);
            }

            @Override
            public ViewSupplier viewIn(ComponentKey key, final View parent) {
                return resolveView(key, parent, null);
            }

            public ViewSupplier resolveView(ComponentKey key, final View parent, ViewValues values) {

                // Keys match by exact, case-sensitive name. The calendar branch builds a fresh
                // view bound to this key and parent, and the built component's presenter is
                // returned as the ViewSupplier.
                if ("calendar-component".equals(key.name())) {
                    return calendarBuilder
                        .componentView(CalendarPresenter.CalendarComponentView.create(key, parent))
                        .build()
                        .presenter();
                }

                if ("sync-component".equals(key.name())) {

                    // The sync view is built eagerly, once per resolveView call. The returned
                    // supplier then hands back that same instance on every getView.
                    final BtSyncView syncView = syncBuilder
                        .module(new BtSyncPresenter.BtSyncModule())
                        .build()
                        .mvp()
                        .getView();

                    return new ViewSupplier() {
                        @Override
                        public View getView() {
                            return syncView;
                        }
                    };
                }

                // Any key name other than the two above ends in this exception, so each new
                // component key needs its own branch.
                throw new IllegalArgumentException("Here was some hydration code, see git history");
            }
        };
    }

    /**
     * Component stays null, so getComponent returns null for scopes built with this constructor.
     */
    public ActivityScope(Activity activity, LifecycleProvider<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.lifecycleObservable = lifecycle;
        this.component = null;
    }

    public ActivityScope(Activity activity, LifecycleProvider<ActivityEvent> lifecycle, SyncEventRecorder component) {
        this.activity = activity;
        this.lifecycleObservable = lifecycle;
        this.component = component;
    }
}
