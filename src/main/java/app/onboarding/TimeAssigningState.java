/*
 * Holds one Leaf as an immutable AutoValue and drives the screen that registers the leaf with the
 * server, stores it locally and initialises it over the device link. attachPresenter wraps the
 * leaf, the permission manager and the pairing timer in a TimeAssigningModule for the component.
 * On load the presenter chains four steps: read the sync type, upload, insert locally and
 * initialise, and on success it replaces the history with the paired-success screen. Each step has
 * its own error handler that shows a dialog, navigates or retries, and the upload and initialise
 * handlers also report the elapsed pairing time to diagnostics.
 */
package app.onboarding;

import rx.Single;
import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.text.TextUtils;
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
import com.fenrolor.cacao.onboarding.addtime.view.TimeAssigningView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.google.auto.value.AutoValue;

import melrarix.LeafInitializer;

import flow.Flow;
import flow.History;

import logging.Logger2;

import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import app.addleaf.LeafVibrationScanner.VibrationTimer;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import functions.EmptyAction;
@AutoValue
abstract public class TimeAssigningState {


	public static TimeAssigningState of(Leaf leaf) {
		return new AutoValue_TimeAssigningState(leaf);
	}

	public abstract Leaf leaf();

	/**
	 * Builds a new module on each call, so every component gets its own module around leaf().
	 */
	public TimeAssigningMvpProvider attachPresenter(ScreenComponentFactory componentFactory,
			BluetoothPermissionManager util, VibrationTimer state) {
		return componentFactory.createTimeAssigningComponent(new TimeAssigningModule(leaf(), util, state));
	}

	public class TimeAssigningModule {

		private final Leaf leaf;
		private final BluetoothPermissionManager util;
		private final VibrationTimer state;

		public TimeAssigningModule(Leaf leaf, BluetoothPermissionManager util, VibrationTimer state) {
			this.leaf = leaf;
			this.util = util;
			this.state = state;
		}

		Leaf provideLeaf() {
			return this.leaf;
		}

		Link<TimeAssigningPresenter, TimeAssigningView> provideMvp(
		                                                    javax.inject.Provider<TimeAssigningPresenter> presenterProvider,
		                                                    TimeAssigningView reqAssigningView) {
			return Link.create(presenterProvider.get(), reqAssigningView);
		}

		BluetoothPermissionManager provideUtil() {
			return this.util;
		}

		VibrationTimer provideState() {
			return this.state;
		}

		TimeAssigningView inflateView(Context context) {
			// Inflates with no parent, and a layout root that is not a TimeAssigningView makes the
			// cast throw ClassCastException.
			return (TimeAssigningView) View.inflate(context, R.layout.time_addtime_assigning, null);
		}
	}

	public interface TimeAssigningMvpProvider {

		Link<TimeAssigningPresenter, TimeAssigningView> mvp();

	}

	public static class TimeAssigningPresenter extends BasePresenter<TimeAssigningView> {


		private final Context context;
		private final Leaf leaf;
		private final LeafInitializer flow;
		private final BluetoothPermissionManager util;
		private final VibrationTimer state;
		private final LeafWebService leafWebService;
		private final LeafService leafService;

		/**
		 * Collects the chains started by onLoad, startAssignment and retryInit so that onDestroy
		 * can unsubscribe them together.
		 */
		private final CompositeSubscription subscriptions;

		TimeAssigningPresenter(Context context,
		                       Leaf leaf,
		                       LeafInitializer flow,
		                       BluetoothPermissionManager util,
		                       LeafWebService leafWebService,
		                       LeafService leafService,
		                       VibrationTimer state) {
			super();
			this.context = context;
			this.leaf = leaf;
			this.flow = flow;
			this.util = util;
			this.leafWebService = leafWebService;
			this.leafService = leafService;
			this.state = state;
			this.subscriptions = new CompositeSubscription();
		}

		@Override
		protected void onLoad() {
			// Each step starts only after the previous one emits: the uploaded leaf goes to the
			// local insert, and the returned id feeds assignLeaf. An error stops the chain, runs
			// that step's own doOnError handler and then reaches logAssignError.
			Subscription subscription = syncStatus()
					.flatMap(this::addLeaf)
					.flatMap(this::initLeaf)
					.flatMapCompletable(this::assignLeaf)
					.subscribeOn(Schedulers.io())
					.subscribe(EmptyAction::noop, TimeAssigningPresenter::logAssignError);
			subscriptions.add(subscription);
		}

		@Override
		protected void onDestroy() {
			subscriptions.clear();
		}


		private Single<SyncType> syncStatus() {
			// observeOn comes before doOnError, so handleSyncError and its dialog run on the main
			// thread, and the retry it offers restarts the whole chain.
			return this.flow.syncType()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(this::handleSyncError);
		}

		private void handleSyncError(Throwable ignored) {
			showPermissionDialog(this::startAssignment);
		}

		private Single<Long> initLeaf(Leaf leaf) {
			// Runs only after the upload has succeeded and stores the leaf as SYNCED, and the
			// emitted Long becomes the leaf id. A failure here opens the report-or-exit dialog
			// through handleInitSuccess.
			return leafService.insertLeaf(leaf, CacaoContract.SyncStatus.SYNCED).toSingle()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(this::handleInitSuccess);
		}

		private Completable assignLeaf(long leafId) {
			// The id is set before initialising so that retryInit can read it back later through
			// leaf.getId().
			this.leaf.setId(leafId);

			return this.flow.initLeafObservable(leaf)
					.timeout(90L, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(this::handleError)
					.doOnError(TimeAssigningPresenter.this::handleAssignFailure)
					.doOnCompleted(TimeAssigningPresenter.this::openNextScreen);
		}

		/**
		 * Also called when ensureBluetoothReady fails. Exactly one branch runs, and each one ends
		 * with an unsuccessful pairing report tagged with its logMessage.
		 */
		private void handleAssignFailure(Throwable error) {
			String logMessage;
			if (error instanceof NotSupportedFirmwareException) {
				logMessage = "NotSupportedFirmwareException";
				NotSupportedFirmwareException e = (NotSupportedFirmwareException) error;
				long newCodeBookId = e.getNewestFwSettingsId();
				// The type is set before the leaf goes into OtaLaunchKey, together with the newest
				// firmware settings id taken from the exception.
				leaf.setType("TME");
				Flow.get(context).set(DeviceSelectionFlowActivity.OtaLaunchKey.create(leaf, newCodeBookId));
			} else if (error instanceof FirmwareNotAvailableException) {
				logMessage = "FirmwareNotAvailableException";
				Logger2.error(error, "Server needs to update code book for TIME firmware!");
				showAssignError();
			} else {
				logMessage = "MelraRixFailed";
				Logger2.error(error, "TIME is assigned but not initiated!");
				// This retry repeats only the initialise step, reusing the id already stored on
				// the leaf.
				showPermissionDialog(this::retryInit);
			}
			long pairDurationMillis = state.state().elapsedMillis();
			DiagnosticsReporter.logDevicePairing(context, pairDurationMillis, false, logMessage, error.getMessage());
		}

		private void retryInit() {
			subscriptions.add(createInitSubscription());
		}

		private void openNextScreen() {
			// The new history holds only the finish signal beneath the success screen, so this
			// screen drops out of the back stack.
			History history = History.emptyBuilder()
					.push(FlowActivity.FINISH_SIGNAL_KEY)
					.push(TimePairedSuccessScreen.of(leaf))
					.build();
			Flow.get(context).setHistory(history, Flow.Direction.FORWARD);

		}


		/**
		 * Runs when the upload fails. An HttpException with a response changes course only on 412,
		 * which sends the user backward to LockedTimeScreen, while other codes such as 500 are
		 * only logged and reported. Any other error, or an HttpException without a response,
		 * reopens the permission dialog, whose retry restarts the whole chain.
		 */
		private void handleAssignError(Throwable error) {

			Logger2.error(error, "Error while assigning TIME (communicating with server)!");
			String logMessage = "Error assigning TIME (communicating with server)!";
			if (error instanceof HttpException && ((HttpException) error).response() != null) {
				HttpException httpException = (HttpException) error;
				// 412 Precondition Failed: the TIME is already assigned
				if (httpException.code() == HttpURLConnection.HTTP_PRECON_FAILED) {
					FlowActivity.goTo(context, LockedTimeScreen.of(this.leaf), Flow.Direction.BACKWARD);
					logMessage = "Error assigning TIME: " + this.leaf.getBtDeviceAddress() + " already assigned)";
				}

			} else {
				showPermissionDialog(TimeAssigningPresenter.this::startAssignment);
			}

			long pairDurationMillis = state.state().elapsedMillis();
			DiagnosticsReporter.logDevicePairing(context, pairDurationMillis, false, logMessage, error.getMessage());
		}

		private void reportProblem() {

			Flow.get(context)
					.set(DeviceSelectionFlowActivity.ReportAProblemKey.create(
							"User clicked contact us, when assigning TIME", "1000"));
		}

		/**
		 * Runs when the local insert fails; it drops the error and offers the report-or-exit
		 * dialog.
		 */
		private void handleInitSuccess(Throwable ignored) {
			showAssignError();
		}


		/**
		 * Each retry adds one more subscription, and earlier ones stay in the composite until
		 * onDestroy.
		 */
		private void startAssignment() {
			Subscription subscription =
					syncStatus()
							.flatMap(this::addLeaf)
							.flatMap(this::initLeaf)
							.flatMapCompletable(this::assignLeaf)
							.subscribeOn(Schedulers.io())
							.subscribe(EmptyAction::noop, TimeAssigningPresenter::logAssignError);
			subscriptions.add(subscription);
		}

		/**
		 * The sync type is ignored here, so it only makes the upload wait until the sync step
		 * succeeds.
		 */
		private Single<Leaf> addLeaf(SyncType type) {
			return addAndAssignLeaf();
		}


		private Single<Leaf> addAndAssignLeaf() {
			// A leaf without a password gets a random six-digit one before upload.
			if (this.leaf.getPassword() == null) {
				// nextInt(900000) returns 0 to 899999, so the password falls between 100000 and
				// 999999 and always has six digits; a draw of 42 gives 100042. An existing
				// password is kept, even an empty one.
				this.leaf.setPassword(String.valueOf(100000 + new SecureRandom().nextInt(900000)));
			}

			if (TextUtils.isEmpty(this.leaf.getTitle())) {
				// Keeps at most the last four characters: a 17-character address is cut from index
				// 13, an address shorter than four characters is used whole, and a null address
				// throws NullPointerException.
				String serial = this.leaf.getBluetoothAddress().substring(Math.max(0, leaf.getBluetoothAddress().length() - 4));
				String title = String.format(context.getResources().getString(R.string.time_default_name), serial);
				this.leaf.setTitle(title);
			}

			return leafWebService.addAndAssignLeafRx(this.leaf).toSingle()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(this::handleAssignError);

		}


		public void handleError(Throwable ignored) {
			flow.connectionObservable().onErrorComplete().subscribe();
		}


		public boolean onBackPressed() {
			return true;
		}


		private static void logAssignError(Throwable throwable) {
			Logger2.error(throwable, "Error while assigning TIME!");
		}

		private static void logInitError(Throwable throwable) {
			Logger2.error(throwable, "Error while trying to init Time!");
		}

		private Subscription createInitSubscription() {
			// Failures pass through assignLeaf's own handlers before logInitError logs them.
			return assignLeaf(leaf.getId())
					.subscribe(EmptyAction::noop, TimeAssigningPresenter::logInitError);
		}

		private void showAssignError() {
			TimeAssigningView v = getView();
			v.showAssignDialog(this::reportProblem, this::exitFlow);
		}

		private void exitFlow() {
			Flow.get(context).goBack();
		}

		private void showPermissionDialog(Runnable runnable) {
			TimeAssigningView v = getView();
			// Confirming asks for Bluetooth readiness: a grant runs the action, a denial reopens
			// this dialog, and an error goes to handleAssignFailure, while cancelling goes back.
			v.showConnectDialog(() -> util.ensureBluetoothReady().subscribe(granted -> onPermissionResult(runnable, granted),
					TimeAssigningPresenter.this::handleAssignFailure)
			, this::cancelFlow);
		}

		private void cancelFlow() {
			Flow.get(context).goBack();
		}

		private void onPermissionResult(Runnable runnable, Boolean granted) {
			runOrRequestPermission(runnable, granted);
		}

		private void runOrRequestPermission(Runnable runnable, boolean granted) {
			if (!granted) {
				showPermissionDialog(runnable);
			} else {
				runnable.run();
			}
		}
	}
}
