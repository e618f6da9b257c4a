package com.fenrolor.cacao.ui.widget.sync;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.firmware.SyncEventRecorder;

import com.fenrolor.cacao.ErrorLogger;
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

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import sync.SyncObservable;

/**
 * Connects SyncController streams to BtSyncView and handles the view's sync, OTA, help and market
 * actions.
 */
public class BtSyncPresenter extends BasePresenter<BtSyncView> implements BtSyncView.Listener {

    private final SyncEventRecorder lifecycle;
    private final Context context;
    private final SyncController controller;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private rx.subjects.a_2<SyncState> stateSubject = rx.subjects.a_2.a2();

    BtSyncPresenter(Context context,
                    SyncController controller,
                    SyncEventRecorder lifecycle,
                    le.b_2<ActivityEvent> viewLifecycleProvider) {
        this.context = context;
        this.controller = controller;
        this.lifecycle = lifecycle;

        // Listens until DESTROY, but acts only on STOP. A STOP clears every subscription from
        // onLoad, so the view gets no updates until onLoad runs again.
        viewLifecycleProvider.lifecycle()
                .s(viewLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .V(ActivityEvent.STOP::equals)
                .n1(this::onActivityEvent, ErrorLogger.instance::logError);
    }

    @Override
    public void onSyncStart(SyncItem item) {
        lifecycle.saveEventIfNew(item);
    }

    @Override
    public void onSyncItemClick(SyncItem item) {
        lifecycle.saveEventIfNew(item);
    }

    @Override
    public void onHelpClick() {
        Flow.g(context)
                .o(HelpScreen.create(1));
    }


    @Override
    protected void onDestroy() {
        subscriptions.c();
    }

    @Override
    protected void onLoad() {

        // Controller state goes through stateSubject so the render path and the device-list path
        // share one upstream subscription.
        final Subscription onStateSubscription = controller.state().j1(stateSubject);

        // Distinct sync items pick the stream. A null item shows the device list, and any other
        // item switches to full rendering.
        Observable<SyncState> syncingState = stateSubject
                .o0(SyncState::syncItem)
                .J()
                .C0(gg.a_2.b())
                .s1(this::syncingState)
                .C0(gg.a_2.b());

        Subscription onStateSubscription2 = syncingState.n1(this::render, ErrorLogger.instance::logError);

        Subscription onHelpSubscription = controller.helpScreenEvents()
                .C0(gg.a_2.b())
                .n1(this::openHelpScreen, ErrorLogger.instance::logError);

        Subscription onSleepOverviewSubscription = controller.sleepOverviewEvents()
                .C0(gg.a_2.b())
                .n1(this::openSleepOverview, ErrorLogger.instance::logError);

        // Adding all four here lets onDestroy, and any STOP, cancel them together.
        subscriptions.b(onStateSubscription, onStateSubscription2, onHelpSubscription, onSleepOverviewSubscription);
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
        view.showError(2131952428, errorMessage);
    }

    private void openHelpScreen(HelpScreen helpScreen) {
        Flow.g(context).o(helpScreen);
    }

    private void openSleepOverview(SleepOverviewScreen screen) {
        Flow.g(context).o(screen);
    }

    private static Observable<SyncState> emptyDevices(List<SyncItem> items) {
        return Observable.T();
    }

    private void showSyncDevices(List<SyncItem> items) {
        getView().setSyncDevices(items);
    }

    private Observable<SyncState> syncingState(SyncItem item) {
        // With no item selected, only the device list is updated and no state is rendered.
        if (item == null) {
            return stateSubject
                    .C0(gg.a_2.b())
                    .o0(SyncState::items)
                    .P(this::showSyncDevices)
                    .X(BtSyncPresenter::emptyDevices);
        }
        getView().setSyncing(item);
        return stateSubject;
    }

    /**
     * States without a task are skipped, including the blank initial state.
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

            // The warning is shown in addition to the result; status 201 is not treated as a
            // failure.
            if (task.status() == 201) {
                view.showWarning();
            }
        }
    }


    @Override
    public void onOtaClick() {

        // Only failed tasks yield an intent, so this does nothing unless the latest task completed
        // with status 202.
        controller.intents()
                .W()
                .C0(gg.a_2.b())
                .n1(context::startActivity, ErrorLogger.instance::logError);
    }

    @Override
    public void onSyncClick() {
        // Without a network connection the click does nothing, and no progress is shown.
        if (Preconditions.Network.isConnected(context)) {
            getView().showSyncProgress();
            // Progress is hidden on both success and error, so the spinner never stays up after a
            // result.
            final Subscription subscribe = SyncObservable.sync(context, SyncType.APP_CLIENT_VERSION, null)
                    .x(this::onSyncTypeLoaded, this::showSyncError);
            subscriptions.a(subscribe);
        }
    }

    @Override
    public void openMarketPage() {
        String destinationApp = "com.trello.rxlifecycle.android";
        try {
            // Tries the store app's market URI first and falls back to the web page when no
            // activity handles it.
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
            // Inflated with a null root, so the view has no parent layout params until it is
            // attached. A root that is not a BtSyncView throws ClassCastException.
            return (BtSyncView) View.inflate(context, 2131558453, null);
        }
    }
}
