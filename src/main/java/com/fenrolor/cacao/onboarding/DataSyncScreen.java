/*
 * Runs the onboarding step that syncs the user's data and then picks the next screen. onLoad
 * registers for sync events and calls startSync. startSync checks the network, reads the first
 * meditation and stress-factor values, and then asks for a partial sync of the last two weeks.
 * When a partial-sync finished event arrives, the presenter stops listening and loads the newest
 * user config. A missing config or birth date leads to AboutYouScreen. Otherwise the leaf and
 * spring checks, the user data and the Google Fit flag choose between finishing, the Google Fit
 * screen and device selection. Every failure shows a dialog that offers a retry or leaves the
 * flow.
 */
package com.fenrolor.cacao.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.onboarding.aboutyou.AboutYouScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen;
import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.stress.model.StressFactors;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;

import app.dispatch.MainThreadDispatchers;

import events.SyncErrorEvent;
import events.SyncFinishedEvent;

import flow.Flow;

import functions.EmptyAction;

import rx.android.schedulers.AndroidSchedulers;

import com.squareup.otto.Subscribe;

import logging.Logger2;

import app.meditation.MeditationRepository2;

import app.flow.FlowActivity;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DataSyncScreen {

    /**
     * Pairs a presenter from the factory with a freshly inflated view, so each call produces a new
     * presenter and view pair.
     */
    public Link<DataSyncPresenter, DataSyncView> create(
            Context context,
            DataSyncPresenterFactory presenterFactory) {

        return Link.create(
                presenterFactory.createPresenter(context),
                inflateView(context)
        );
    }

    DataSyncView inflateView(final Context context) {
        // The cast works only while the root of screen_data_sync is a DataSyncView.
        return (DataSyncView) View.inflate(context, R.layout.screen_data_sync, null);
    }

    public static class DataSyncPresenter extends BasePresenter<DataSyncView> {

        private final Context context;
        private final UserConfigRepository userConfigRepository;
        private final LeafService leafService;
        private final UserDataRepository userDataRepository;
        private final MeditationRepository2 syncRepository;
        private final StressRepository stressRepository;
        private final SpringRepository springRepository;
        /**
         * Collects every Rx subscription this presenter starts, so onDestroy can cancel them
         * together and no callback touches the view afterwards.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        // true while this presenter is registered for sync events
        private boolean syncStarted;

        DataSyncPresenter(
                Context context,
                UserConfigRepository userConfigRepository,
                LeafService leafService,
                UserDataRepository userDataRepository,
                MeditationRepository2 syncRepository,
                StressRepository stressRepository,
                SpringRepository springRepository
        ) {
            this.context = context;
            this.userConfigRepository = userConfigRepository;
            this.leafService = leafService;
            this.userDataRepository = userDataRepository;
            this.syncRepository = syncRepository;
            this.stressRepository = stressRepository;
            this.springRepository = springRepository;
        }

        private void subscribeGoogleFitState(final boolean isGoogleFitEnabled) {
            // Takes the first value of each source. The result is true if leaves exist or the
            // spring list is not empty. For example, no leaves and one spring gives true. The
            // lookups run on the io scheduler and the navigation runs on the main thread.
            Subscription subscription = Observable.zip(
                    leafService.hasLeaves().first(), springRepository.springs().map(EmptyAction::isNotEmpty).first(),
                    (leavesExist, springsExist) -> isAnyDeviceAvailable(leavesExist, springsExist))
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            deviceAvailable -> navigateAfterSync(isGoogleFitEnabled, deviceAvailable),
                            throwable -> showError(throwable)
                    );

            subscriptions.add(subscription);
        }

        private void showError(final Throwable error) {
            Logger2.error(error, "Something went wrong.");
            // Logs the error, then shows a dialog whose retry button runs startSync again and
            // whose cancel button or dismissal runs exitFlow.
            String errorMessage = HttpUtils.getErrorMessage(context, error);
            getView().showDialog(
                    R.string.title_sync_failed,
                    errorMessage,
                    this::startSync,
                    this::exitFlow
            );
        }

        private void navigateAfterSync(boolean isGoogleFitEnabled, Boolean isDeviceAvailable) {
            // The checks run in this order. An available device, or user data that is not empty,
            // finishes onboarding successfully. If neither holds, a user without Google Fit is
            // sent to the Google Fit screen. Everyone else goes to device selection.
            if (isDeviceAvailable || !userDataRepository.isEmpty()) {
                Flow.get(context).set(OnBoardingFlowActivity.FinishFlowKey.of(true));
            } else if (!isGoogleFitEnabled) {
                FlowActivity.goTo(
                        context,
                        new OnBoardingGoogleFitScreen(),
                        Flow.Direction.FORWARD
                );
            } else {
                // The activity does not inflate a view for this key. Its dispatch starts the
                // device selection activity instead.
                FlowActivity.goTo(
                        context,
                        DeviceSelectionScreen.create(0),
                        Flow.Direction.FORWARD
                );
            }
        }

        private void exitFlow() {
            // Pops one entry off the Flow history. From the starting history, that lands on
            // FinishFlowKey(false), which makes the activity finish with RESULT_CANCELED.
            Flow.get(context).goBack();
        }

        private void onUserConfigLoaded(UserConfig userConfig) {
            // A null config is handled here too, so a config that could not be loaded sends the
            // user to AboutYouScreen instead of failing.
            if (userConfig == null || userConfig.getDateOfBirth() == null) {
                FlowActivity.goTo(
                        context,
                        new AboutYouScreen(),
                        Flow.Direction.FORWARD
                );
            } else {
                final boolean isGoogleFitEnabled =
                        UserMetadataUtils.isGoogleFitEnabled(userConfig.getMetadata());

                subscribeGoogleFitState(isGoogleFitEnabled);
            }
        }

        /**
         * Listener for the no-network dialog. It starts the sync again first, then dismisses the
         * dialog.
         */
        private void onRetry(DialogInterface dialog, int which) {
            startSync();
            dialog.dismiss();
        }

        private Observable<StressFactors> observeStressFactors(Data data) {
            // Swaps the meditation value for the first stress-factors value, so stress factors are
            // read only after meditation data is available.
            return stressRepository.observeStressFactors().first();
        }

        private void onStressFactorsLoaded(StressFactors stressFactors) {
            startPartialSync();
        }

        private void syncStressData() {
            // Chain: first meditation value, then first stress factors, then a partial sync
            // request. The doOnNext step sits before observeOn, so the request is made on the
            // emitting thread rather than the main thread. The value itself is discarded, and any
            // error in the chain shows the retry dialog.
            Subscription subscription = syncRepository.getMeditationData()
                    .first()
                    .flatMap(this::observeStressFactors)
                    .doOnNext(this::onStressFactorsLoaded)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            EmptyAction::ignore,
                            t -> showError(t)
                    );

            subscriptions.add(subscription);
        }

        private void startPartialSync() {
            final Bundle extras = new Bundle();
            // Sets the sync start to now minus 14 days, in epoch milliseconds, and passes it under
            // "sync_from_timestamp".
            long startSyncTimestamp = DateTime.now().minusWeeks(2).getMillis();
            extras.putLong("sync_from_timestamp", startSyncTimestamp);

            // Only requests the sync. The outcome arrives later through onSyncError and
            // onSyncFinished, which accept only PARTIAL_SYNC events.
            CacaoUtils.requestSync(context, SyncType.PARTIAL_SYNC, extras);
        }

        private void startSync() {
            // Registers at most once per listening stretch. After onSyncFinished unregisters and
            // clears the flag, a retry from the error dialog registers again.
            if (!syncStarted) {
                MainThreadDispatchers.mainSecondary.register(this);
                syncStarted = true;
            }
            DialogInterface.OnClickListener onRetry = (dialog, which) -> onRetry(dialog, which);
            // With no network, a dialog is shown whose action calls onRetry. Stress data is read
            // only when the network is available.
            if (Preconditions.Network.isNetworkAvailableOrShowDialog(context, onRetry)) {
                syncStressData();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Unregisters only while still registered, because onSyncFinished may already have
            // done it.
            if (syncStarted) {
                MainThreadDispatchers.mainSecondary.unregister(this);
            }
            // Cancels any pending config, device or stress-data subscription, so none can navigate
            // after the presenter is gone.
            subscriptions.clear();
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            // Registering here and setting the flag first makes the guard in startSync skip a
            // second registration.
            MainThreadDispatchers.mainSecondary.register(this);
            syncStarted = true;
            startSync();
        }

        @Subscribe
        public void onSyncError(SyncErrorEvent event) {
            // The event data is a pair of sync type and error. Errors from other sync types are
            // ignored.
            if (!SyncType.PARTIAL_SYNC.equals(event.getData().first)) {
                return;
            }

            showError(event.getData().second);
        }

        @Subscribe
        public void onSyncFinished(SyncFinishedEvent event) {
            if (!SyncType.PARTIAL_SYNC.equals(event.getSyncType())) {
                return;
            }

            // Stops listening first, so later sync events cannot trigger navigation a second time.
            MainThreadDispatchers.mainSecondary.unregister(this);
            syncStarted = false;

            // Only the first config emission is used, and onUserConfigLoaded also accepts a null
            // config.
            Subscription d = userConfigRepository.get(UserConfigRepository.newestOrDefault(null))
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(config -> onUserConfigLoaded(config),
                            t -> showError(t)
                    );

            subscriptions.add(d);
        }

        private boolean isAnyDeviceAvailable(boolean leavesExist, boolean springsExist) {
            return leavesExist || springsExist;
        }
    }
}
