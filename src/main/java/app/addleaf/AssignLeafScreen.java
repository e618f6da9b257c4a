/*
 * Registers a chosen LEAF with the server, stores it locally and initialises it, then routes to a
 * success, locked, OTA or support screen. The AssignLeafScreen key holds the leaf, and createMvp
 * wraps it with a BluetoothPermissionManager and a VibrationTimer into Args for the component
 * factory. onLoad starts one Rx chain: sync type, remote assign, local insert, init. Each stage
 * reports its own failures through dialogs, and every retry passes a Bluetooth check first. All
 * subscriptions sit in one CompositeSubscription, which onDestroy clears.
 */
package app.addleaf;

import rx.subscriptions.CompositeSubscription;
import rx.Single;
import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.google.auto.value.AutoValue;

import flow.Flow;
import flow.History;

import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import melrarix.LeafInitializer;

import logging.Logger2;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.schedulers.Schedulers;

import functions.EmptyAction;
import javax.inject.Provider;

/**
 * AutoValue supplies equality from the leaf property, so two keys for equal leaves compare equal.
 */
@AutoValue
public abstract class AssignLeafScreen {

    public static AssignLeafScreen create(Leaf leaf) {
        return new AutoValue_AssignLeafScreen(leaf);
    }


    public abstract Leaf getLeaf();

    public interface AssignLeafComponent {
        Link<AssignLeafPresenter, LeafAssigningView> mvp();
    }

    /**
     * The syncer and callbacks are not part of the key, so the caller passes them in each time and
     * they live only in the Args given to the factory.
     */
    public AssignLeafComponent createMvp(ScreenComponentFactory componentFactory,
                                         BluetoothPermissionManager syncer,
                                         LeafVibrationScanner.VibrationTimer callbacks){
        return componentFactory.createAssignLeafComponent(new Args(getLeaf(), syncer, callbacks));
    }

    /**
     * This is an inner, non-static class, so each instance is tied to the AssignLeafScreen that
     * created it. It holds the values the component's providers read.
     */
    public class Args {

        private final Leaf leaf;
        private final BluetoothPermissionManager syncer;
        private final LeafVibrationScanner.VibrationTimer callbacks;

        public Args(Leaf leaf, BluetoothPermissionManager syncer, LeafVibrationScanner.VibrationTimer callbacks) {
            this.leaf = leaf;
            this.syncer = syncer;
            this.callbacks = callbacks;
        }

        public Leaf getLeaf() {
            return leaf;
        }

        /**
         * Pulls one presenter from the provider on each call and links it with the given view.
         */
        public Link<AssignLeafPresenter, LeafAssigningView> createMvpView(Provider<AssignLeafPresenter> syncLeafPresenter, LeafAssigningView leafAssigningView) {
            return Link.create(syncLeafPresenter.get(), leafAssigningView);
        }

        public BluetoothPermissionManager getSyncer() {
            return syncer;
        }

        public LeafVibrationScanner.VibrationTimer getCallbacks() {
            return callbacks;
        }

        /**
         * Inflates leaf_assigning_view with no parent. The cast throws ClassCastException if the
         * layout root is not a LeafAssigningView.
         */
        public LeafAssigningView inflateView(Context context) {
            return (LeafAssigningView) View.inflate(context, R.layout.leaf_assigning_view, null);
        }
    }

    /**
     * This presenter changes the leaf object it holds, setting its password and id, and passes
     * that same object on to LockedLeafState, LeafSuccessState and the OTA key.
     */
    public static class AssignLeafPresenter extends BasePresenter<LeafAssigningView> {

        private final LeafInitializer sessionStore;
        private final Context context;
        private final BluetoothPermissionManager syncer;
        private final Leaf leaf;

        private final LeafService leafService;
        private final LeafWebService leafWebService;
        private final LeafVibrationScanner.VibrationTimer callbacks;

        /**
         * Collects every subscription this presenter starts, including retries and Bluetooth
         * checks, so that onDestroy can drop them all at once.
         */
        private final CompositeSubscription subscriptions;

        AssignLeafPresenter(Context context,
                            Leaf leaf,
                            LeafInitializer sessionStore,
                            BluetoothPermissionManager syncer,
                            LeafWebService leafWebService,
                            LeafService leafService, LeafVibrationScanner.VibrationTimer callbacks) {

            this.context = context;
            this.leaf = leaf;
            this.sessionStore = sessionStore;
            this.leafWebService = leafWebService;
            this.leafService = leafService;
            this.syncer = syncer;
            this.callbacks = callbacks;
            this.subscriptions = new CompositeSubscription();
        }


        @Override
        protected void onLoad() {
            startAssign();
        }

        /**
         * The stages run strictly in order, and each one starts only after the previous Single
         * succeeds. The sync type only gates the chain, because assignLeafAfterSync does not read
         * it. The leaf the server returns is stored as SYNCED, and its row id drives init. An
         * error in any stage skips the remaining stages and ends in logAssignError, while the
         * stage's own doOnError does the user-facing handling. The full retry calls this method
         * again, which starts a new chain.
         */
        private void startAssign() {
            Subscription subscription = fetchSyncTypes()
                    .flatMap(type -> assignLeafAfterSync(type))
                    .flatMap(newLeaf -> markSynced(newLeaf))
                    .flatMapCompletable(id -> initLeaf(id))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction::ignore, AssignLeafPresenter::logAssignError);

            // Kept so that onDestroy can unsubscribe a chain that is still running.
            subscriptions.add(subscription);
        }

        private static void logAssignError(Throwable throwable) {
            Logger2.warning(throwable, "Error while assigning LEAF!");
        }

        /**
         * Errors are observed on the main thread so that onSyncTypeError can show a dialog.
         */
        private Single<SyncType> fetchSyncTypes() {
            return sessionStore.syncType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this::onSyncTypeError);
        }

        /**
         * A failed sync-type read offers a retry of the whole chain.
         */
        private void onSyncTypeError(Throwable throwable) {
            showRetryDialog(() -> startAssign());
        }

        private Single<Leaf> assignLeafAfterSync(SyncType syncType) {
            return assignLeafRemote();
        }

        private Single<Leaf> assignLeafRemote() {

            // A missing password is filled with a random six-digit one before upload. This writes
            // into the leaf object this presenter shares, so later screens built from it see the value.
            if (leaf.getPassword() == null) {
                // nextInt(900000) gives 0 to 899999, so the result is always 100000 to 999999. For
                // example, a draw of 345678 produces "445678".
                leaf.setPassword(String.valueOf(100000 + new SecureRandom().nextInt(900000)));
            }

            // The leaf the server returns, not this.leaf, is what flows on to markSynced. Errors
            // are observed on the main thread so that onAssignError can navigate and show dialogs.
            return leafWebService.addAndAssignLeafRx(leaf)
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this::onAssignError);
        }

        /**
         * A 412 reply redirects to the locked state. Other replies that carry a response show the
         * support dialog. Errors without a response offer a retry.
         */
        private void onAssignError(Throwable throwable) {
            Logger2.warning(throwable, "Error while assigning LEAF (communicating with server)!");

            // This default reason goes with the diagnostics, and only the 412 branch replaces it.
            String reason = "Error assigning LEAF (communicating with server)!";
            // Only HttpExceptions that carry a server response reach the code() check. All other
            // errors, including an HttpException with no response, fall through to the retry
            // branch.
            if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
                HttpException httpError = (HttpException) throwable;
                // 412: the LEAF is already assigned
                if (httpError.code() == HttpURLConnection.HTTP_PRECON_FAILED) {
                    FlowActivity.goTo(context, LockedLeafState.create(leaf), Flow.Direction.BACKWARD);
                    reason = "Error assigning LEAF: " + leaf.getBtDeviceAddress() + " already assigned)";
                } else {
                    showFirmwareError();
                }
            } else {
                showRetryDialog(() -> startAssign());
            }

            // The elapsed time comes from the pairing timer's current state. It is logged with
            // success=false on every branch, including the 412 redirect.
            long pairDurationMillis = callbacks.state().elapsedMillis();
            DiagnosticsReporter.logDevicePairing(context,
                    pairDurationMillis,
                    false,
                    reason,
                    throwable.getMessage());
        }

        /**
         * Stores the server's leaf as already synced and emits the new local row id, which
         * initLeaf then writes into this.leaf.
         */
        private Single<Long> markSynced(Leaf newLeaf) {
            return leafService.insertLeaf(newLeaf, CacaoContract.SyncStatus.SYNCED)
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this::onSyncError);
        }

        /**
         * The stored id is copied onto the shared leaf before init, so initLeafObservable and the
         * later screens both see it.
         */
        private Completable initLeaf(long id) {
            leaf.setId(id);

            // An init that has not finished within 90 seconds fails with a TimeoutException. Both
            // error hooks run, in this order, on every error and not only on a timeout: first the
            // connection call, then the routing in onInitError.
            return sessionStore.initLeafObservable(leaf)
                    .timeout(90L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this::onInitTimeout)
                    .doOnError(this::onInitError)
                    .doOnCompleted(this::goToNextScreen);
        }

        /**
         * Subscribes to the connection Completable with errors turned into completion and no
         * handlers, so this call raises no error of its own. The subscription is not added to
         * subscriptions.
         */
        public void onInitTimeout(Throwable throwable) {
            sessionStore.connectionObservable()
                    .onErrorComplete()
                    .subscribe();
        }

        /**
         * Replaces the whole back stack with FINISH_SIGNAL_KEY under the success state, so back
         * from success no longer reaches the screens before it.
         */
        private void goToNextScreen() {
            History history = History.emptyBuilder()
                    .push(FlowActivity.FINISH_SIGNAL_KEY)
                    .push(LeafSuccessState.create(leaf))
                    .build();

            Flow.get(context)
                    .setHistory(history, Flow.Direction.FORWARD);
        }

        /**
         * Retries init only. It reuses the id set by the earlier initLeaf call and skips the
         * remote assign and the local insert.
         */
        private void startInit() {
            subscriptions.add(initLeafRemote());
        }

        private void onSyncError(Throwable throwable) {
            showFirmwareError();
        }

        /**
         * Shown for non-412 server replies, for local insert failures and for missing firmware.
         * Its two actions open the report form or leave the flow.
         */
        private void showFirmwareError() {
            getView().showAssignDialog(this::contactSupport, this::leaveFlow);
        }

        private void leaveFlow() {
            Flow.get(context).goBack();
        }

        /**
         * initLeaf's doOnError hooks route the errors, so this subscriber only logs them.
         */
        private Subscription initLeafRemote() {
            return initLeaf(leaf.getId())
                    .subscribe(EmptyAction::ignore, AssignLeafPresenter::logInitError);
        }

        private static void logInitError(Throwable throwable) {
            Logger2.warning(throwable, "Error while trying to init Leaf!");
        }

        /**
         * Outdated firmware opens the OTA flow with the newest settings id. Missing firmware shows
         * the support dialog. Anything else offers an init-only retry.
         */
        private void onInitError(Throwable throwable) {
            // reason is set in every branch and is sent with the pairing diagnostics below.
            String reason;
            if (throwable instanceof NotSupportedFirmwareException) {
                long fwId = ((NotSupportedFirmwareException) throwable).getNewestFwSettingsId();
                // Moves to the OTA launch key for this leaf, using the firmware settings id
                // carried by the exception.
                Flow.get(context).set(DeviceSelectionFlowActivity.OtaLaunchKey.create(leaf, fwId));
                reason = "NotSupportedFirmwareException";
            } else if (throwable instanceof FirmwareNotAvailableException) {
                Logger2.warning(throwable, "Server needs to update code book for LEAF firmware!");
                showFirmwareError();
                reason = "FirmwareNotAvailableException";
            } else {
                Logger2.warning(throwable, "LEAF is assigned but not initiated!");
                showRetryDialog(() -> startInit());
                reason = "MelraRixFailed";
            }

            long pairDurationMillis = callbacks.state().elapsedMillis();
            DiagnosticsReporter.logDevicePairing(context,
                    pairDurationMillis,
                    false,
                    reason,
                    throwable.getMessage());
        }

        /**
         * Confirm runs the Bluetooth check before the retry, and cancel leaves the screen. If
         * ensureBluetoothReady emits false, the same dialog reappears with the same runnable, and
         * this repeats until it emits true or the user cancels.
         */
        private void showRetryDialog(Runnable runnable) {
            getView().showConfirmDialog(() -> syncThenRun(runnable), this::cancelAssignment);
        }

        private void cancelAssignment() {
            Flow.get(context).goBack();
        }

        /**
         * Errors from ensureBluetoothReady offer the same retry again.
         */
        private void syncThenRun(Runnable runnable) {
            // Each attempt adds another subscription to the composite, and onDestroy releases them
            // together.
            subscriptions.add(syncer.ensureBluetoothReady()
                    .subscribe(success -> runAfterSync(runnable, success), throwable -> showRetryDialog(runnable)));
        }

        /**
         * Passes on the emitted Boolean, which is unboxed at the call to runOrRetry.
         */
        private void runAfterSync(Runnable runnable, Boolean success) {
            runOrRetry(runnable, success);
        }

        private void runOrRetry(Runnable runnable, boolean success) {
            if (!success) {
                showRetryDialog(runnable);
            } else {
                runnable.run();
            }
        }

        /**
         * Opens the report-a-problem key with a fixed message, passing the code string on
         * unchanged.
         */
        private void contactSupport() {
            Flow.get(context).set(DeviceSelectionFlowActivity.ReportAProblemKey.create("User clicked contact us, when assigning LEAF", "1000"));
        }

        /**
         * clear unsubscribes every held subscription, and the composite stays usable afterwards.
         */
        @Override
        protected void onDestroy() {
            subscriptions.clear();
        }

        /**
         * Returns true on every call and does no navigation of its own.
         */
        public boolean onBackPressed() {
            return true;
        }
    }
}
