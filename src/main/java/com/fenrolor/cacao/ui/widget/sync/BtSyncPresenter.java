/*
 * Drives the device sync widget. It mirrors SyncController's state stream into a local
 * BehaviorSubject, renders progress and actions on the view, and routes help, sleep-overview and
 * OTA events to navigation or to started activities. onLoad adds its subscriptions to one
 * CompositeSubscription, and onDestroy clears it. onDestroy also runs on every activity STOP,
 * because the constructor listens to the lifecycle until DESTROY. The state, help and
 * sleep-overview streams switch to the main thread before they touch the view.
 */
package com.fenrolor.cacao.ui.widget.sync;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.firmware.SyncEventRecorder;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen;
import com.fenrolor.cacao.ui.widget.sync.SyncController.SyncItem;
import com.fenrolor.cacao.ui.widget.sync.SyncController.SyncState;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.trello.rxlifecycle.android.ActivityEvent;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import flow.Flow;

import java.util.List;

import com.trello.rxlifecycle.LifecycleProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import sync.SyncObservable;

public class BtSyncPresenter extends BasePresenter<BtSyncView> implements BtSyncView.Listener {

    private final SyncEventRecorder syncEventRecorder;
    private final Context context;
    private final SyncController controller;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the latest SyncState from the controller, so the item-change pipeline and the per-item
     * streams in syncingState read the same values; a new subscriber gets the last state at once.
     */
    private BehaviorSubject<SyncState> stateSubject = BehaviorSubject.create();

    BtSyncPresenter(Context context,
                    SyncController controller,
                    SyncEventRecorder syncEventRecorder,
                    LifecycleProvider<ActivityEvent> viewLifecycleProvider) {
        this.context = context;
        this.controller = controller;
        this.syncEventRecorder = syncEventRecorder;

        // Only STOP events, and only until DESTROY, reach onActivityEvent, so the presenter drops
        // its subscriptions whenever the activity stops; onLoad must run again to restore them.
        viewLifecycleProvider.lifecycle()
                .compose(viewLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .filter(ActivityEvent.STOP::equals)
                .subscribe(this::onActivityEvent, ErrorLogger.instance::logError);
    }

    @Override
    public void onSyncStart(SyncItem item) {
        syncEventRecorder.saveEventIfNew(item);
    }

    @Override
    public void onSyncItemClick(SyncItem item) {
        syncEventRecorder.saveEventIfNew(item);
    }

    @Override
    public void onHelpClick() {
        Flow.get(context)
                .set(HelpScreen.create(1));
    }


    @Override
    protected void onDestroy() {
        subscriptions.clear();
    }

    @Override
    protected void onLoad() {

        final Subscription onStateSubscription = controller.state().subscribe(stateSubject);

        // Only a change of synced item restarts the inner stream: distinctUntilChanged drops
        // states for the same item, and switchMap abandons the previous item's stream. The second
        // observeOn is needed because the inner stream can be stateSubject itself, which emits on
        // whatever thread the controller uses.
        Observable<SyncState> syncingState = stateSubject
                .map(SyncState::syncItem)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(this::syncingState)
                .observeOn(AndroidSchedulers.mainThread());

        Subscription onRenderSubscription = syncingState.subscribe(this::render, ErrorLogger.instance::logError);

        Subscription onHelpSubscription = controller.helpScreenEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openHelpScreen, ErrorLogger.instance::logError);

        Subscription onSleepOverviewSubscription = controller.sleepOverviewEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openSleepOverview, ErrorLogger.instance::logError);

        subscriptions.addAll(onStateSubscription, onRenderSubscription, onHelpSubscription, onSleepOverviewSubscription);
    }

    private void onActivityEvent(ActivityEvent event) {
        onDestroy();
    }

    private void onSyncTypeLoaded(SyncType type) {
        final BtSyncView view = getView();
        view.hideSyncProgress();
    }

    private void showSyncError(Throwable error) {
        final BtSyncView view = getView();
        view.hideSyncProgress();
        String errorMessage = HttpUtils.getErrorMessage(context, error);
        view.showError(R.string.error_general_title, errorMessage);
    }

    private void openHelpScreen(HelpScreen helpScreen) {
        Flow.get(context).set(helpScreen);
    }

    private void openSleepOverview(SleepOverviewScreen screen) {
        Flow.get(context).set(screen);
    }

    private static Observable<SyncState> emptyDevices(List<SyncItem> items) {
        return Observable.empty();
    }

    private void showSyncDevices(List<SyncItem> items) {
        getView().setSyncDevices(items);
    }

    /**
     * With no item, each state's list is shown and nothing is passed on, so render sees no states.
     * With an item, the view is marked syncing once, and every state, starting with the replayed
     * one, goes on to render.
     */
    private Observable<SyncState> syncingState(SyncItem item) {
        if (item == null) {
            return stateSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(SyncState::items)
                    .doOnNext(this::showSyncDevices)
                    .flatMap(BtSyncPresenter::emptyDevices);
        }
        getView().setSyncing(item);
        return stateSubject;
    }

    /**
     * A state without a task, such as the blank one, leaves the view untouched. Otherwise
     * progress, message and action flags are copied over. A completed task also shows its message
     * as the result, plus a warning when its status is 201.
     */
    private void render(SyncState state) {
        final DeviceSyncTask task = state.task();
        if (task == null) {
            return;
        }
        final BtSyncView view = getView();

        view.showProgress(state.showProgress());
        view.setProgress(state.progress(), state.message());
        view.showActions(state.showReport(), state.syncItem(), state.showRetry(), state.isFailed(), state.isFinished());

        if (task.isCompleted()) {
            view.showResult(state.message());

            if (task.status() == 201) {
                view.showWarning();
            }
        }
    }


    @Override
    public void onOtaClick() {

        // first() ends the stream after one intent, so one click starts at most one activity. The
        // controller only offers intents for completed tasks with status 202.
        controller.intents()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(context::startActivity, ErrorLogger.instance::logError);
    }

    @Override
    public void onSyncClick() {
        // Without a network nothing happens; otherwise progress shows until onSyncTypeLoaded or
        // showSyncError hides it.
        if (Preconditions.Network.isNetworkAvailable(context)) {
            getView().showSyncProgress();
            final Subscription subscribe = SyncObservable.sync(context, SyncType.APP_CLIENT_VERSION, null)
                    .subscribe(this::onSyncTypeLoaded, this::showSyncError);
            subscriptions.add(subscribe);
        }
    }

    @Override
    public void openMarketPage() {
        String destinationApp = "com.trello.rxlifecycle.android";
        // The market URI needs an installed app that handles it; when none does, startActivity
        // throws ActivityNotFoundException and the same page opens through the web URL instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + destinationApp)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + destinationApp)));
        }
    }

    @Subcomponent(modules = BtSyncModule.class)
    public interface BtSyncComponent {

        Link<BtSyncView.Listener, BtSyncView> mvp();

        @Subcomponent.Builder
        interface BtSyncComponentBuilder {
            BtSyncComponent.BtSyncComponentBuilder module(BtSyncModule module);

            BtSyncComponent build();
        }
    }

    @Module
    public static class BtSyncModule {

        @Provides
        public Link<BtSyncView.Listener, BtSyncView> mvp(BtSyncView view, BtSyncPresenter presenter) {
            return Link.create(presenter, view);
        }

        @Provides
        public BtSyncView view(Context context) {
            // Inflated with no parent and then cast, so the layout's root must be a BtSyncView, or
            // a ClassCastException follows.
            return (BtSyncView) View.inflate(context, R.layout.bt_sync_view, null);
        }
    }
}
