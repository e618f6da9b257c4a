/*
 * Registers a device with the server, stores it locally and initialises it over the device link,
 * then replaces the back stack with the wearing-instructions screen. startAssignment chains four
 * Rx steps: load the sync type, assign the leaf on the server, insert the returned leaf locally as
 * synced, and initialise it under the local id. Each step has its own doOnError handlers, which
 * may report diagnostics and show a retry or report-a-problem dialog, while the outer subscriber
 * only logs. All work shares one CompositeSubscription, cleared on destroy, and retryCount counts
 * automatic re-inits.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.R;
import rx.Single;
import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.IvyAssigningView;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.google.auto.value.AutoValue;

import flow.Flow;
import flow.History;

import melrarix.LeafInitializer;

import app.addleaf.LeafVibrationScanner;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import functions.EmptyAction;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

@AutoValue
public abstract class IvyAssigningScreen {
  public static IvyAssigningScreen of(Leaf leaf) {
    return new AutoValue_IvyAssigningScreen(leaf);
  }

  public IvyAssigningComponent newComponent(ScreenComponentFactory screenComponentFactory,
      BluetoothPermissionManager bluetoothPermissionManager,
      LeafVibrationScanner.VibrationTimer vibrationTimerCallbacks) {
    return screenComponentFactory.createIvyAssigningComponent(new IvyAssigningModule(leaf(),
        bluetoothPermissionManager, vibrationTimerCallbacks));
  }

  public abstract Leaf leaf();

  public interface IvyAssigningComponent {
    Link<IvyAssigningPresenter, IvyAssigningView> mvp();
  }

  public class IvyAssigningModule {
    private final Leaf leaf;
    private final BluetoothPermissionManager navigator;
    private final LeafVibrationScanner.VibrationTimer callbacks;

    public IvyAssigningModule(
        Leaf leaf, BluetoothPermissionManager navigator, LeafVibrationScanner.VibrationTimer callbacks) {
      this.leaf = leaf;
      this.navigator = navigator;
      this.callbacks = callbacks;
    }

    public Leaf getLeaf() {
      return leaf;
    }

    public Link<IvyAssigningPresenter, IvyAssigningView> createMvp(
        javax.inject.Provider<IvyAssigningPresenter> presenter, IvyAssigningView view) {
      return Link.create(presenter.get(), view);
    }

    public BluetoothPermissionManager getNavigator() {
      return navigator;
    }

    public LeafVibrationScanner.VibrationTimer getCallbacks() {
      return callbacks;
    }

    public IvyAssigningView inflateView(Context context) {
      return (IvyAssigningView) View.inflate(context, R.layout.view_ivy_assigning, null);
    }
  }

  public static class IvyAssigningPresenter extends BasePresenter<IvyAssigningView> {

    private final Context context;
    private final LeafService leafService;

    private final LeafWebService leafWebService;

    private final LeafInitializer ivyService;

    private final Leaf leaf;
    private final CompositeSubscription subscriptions;
    private final BluetoothPermissionManager navigator;
    private final LeafVibrationScanner.VibrationTimer callbacks;

    IvyAssigningPresenter(Context context, Leaf leaf, LeafInitializer ivyService,
        BluetoothPermissionManager navigator, LeafWebService leafWebService,
        LeafService leafService, LeafVibrationScanner.VibrationTimer callbacks) {
      this.context = context;
      this.leaf = leaf;
      this.ivyService = ivyService;
      this.leafWebService = leafWebService;
      this.leafService = leafService;
      this.navigator = navigator;
      this.callbacks = callbacks;
      this.subscriptions = new CompositeSubscription();
    }

    /**
     * Returns true without navigating, for every back press.
     */
    public boolean onBackPressed() {
      return true;
    }

    @Override protected void onDestroy() {
      // clear unsubscribes every pending chain, re-init and Bluetooth check, yet leaves the
      // composite usable for later add calls.
      subscriptions.clear();
    }

    @Override protected void onLoad() {
      startAssignment();
    }

    private Single<Leaf> assignLeaf() {
      // nextInt(900000) yields 0..899999, so the password is a six-digit string from 100000 to
      // 999999; an existing password is kept.
      if (leaf.getPassword() == null) {
        leaf.setPassword(String.valueOf(100000 + new SecureRandom().nextInt(900000)));
      }

      // Default title is built from the last four characters of the Bluetooth address
      if (TextUtils.isEmpty(leaf.getTitle())) {
        // Math.max covers addresses shorter than four characters: for "AB" the start is max(0, -2)
        // = 0, so the whole address is used.
        String suffix = leaf.getBluetoothAddress()
            .substring(Math.max(0, leaf.getBluetoothAddress().length() - 4));
        String title = String.format(context.getResources().getString(R.string.ivy_name), suffix);
        leaf.setTitle(title);
      }

      // Results arrive on the main thread so onAssignError can use the view and Flow; the error
      // still propagates to the outer subscriber afterwards.
      return leafWebService.addAndAssignLeafRx(leaf).toSingle().subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(this::onAssignError);
    }

    private Completable initLeaf(long id) {
      // Storing the local id on the leaf lets newInitSubscription rerun initialisation without the
      // rest of the chain.
      leaf.setId(id);
      // Each init error runs onInitFailed, then onFirmwareError; an init lasting over 90 seconds
      // fails with TimeoutException, and only completion opens the next step.
      return ivyService.initLeafObservable(leaf).timeout(90, TimeUnit.SECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(
              AndroidSchedulers.mainThread())
          .doOnError(this::onInitFailed)
          .doOnError(this::onFirmwareError)
          .doOnCompleted(this::openNextStep);
    }

    private Single<Long> syncLeaf(Leaf leaf) {
      // The parameter shadows the field: it is the leaf the server returned, stored with status
      // SYNCED, and the Single emits the local id that initLeaf then uses.
      return leafService.insertLeaf(leaf, CacaoContract.SyncStatus.SYNCED).toSingle()
          .subscribeOn(Schedulers.io())
          .observeOn(
              AndroidSchedulers.mainThread())
          .doOnError(this::onSyncError);
    }

    private void subscribeInit() {
      subscriptions.add(newInitSubscription());
    }

    private void goBack() {
      Flow.get(context).goBack();
    }

    private Single<Leaf> assignLeafForSync(SyncType it) {
      // The sync type is unused; it only makes assignment wait for that load to succeed.
      return assignLeaf();
    }

    private void runIfConfirmed(Runnable whatToRetry, Boolean confirmed) {
      runOrRetry(whatToRetry, confirmed);
    }

    private static void logAssignError(Throwable error) {
      Timber.e(error, "Error while assigning IVY!");
    }

    private static void logInitError(Throwable error) {
      Timber.e(error, "Error while trying to init Ivy!");
    }

    private void confirmAndRun(Runnable whatToRetry) {
      // An error from the Bluetooth check counts as not confirmed, so the user sees the retry
      // dialog again until the check passes or they exit.
      subscriptions.add(navigator.ensureBluetoothReady()
          .subscribe(confirmed -> runIfConfirmed(whatToRetry, confirmed),
              error -> runOrRetry(whatToRetry, false)));
    }

    private void exitFlow() {
      Flow.get(context).goBack();
    }

    private void onAssignError(Throwable throwable) {
      String title = "Error assigning IVY (communicating with server)!";
      Timber.e(throwable, "Error while assigning IVY (communicating with server)!");

      // Non-HTTP errors, and an HttpException without a response, get a retry dialog that restarts
      // the whole chain.
      if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
        HttpException httpException = (HttpException) throwable;
        // 412 sends the user backward to the locked-device screen with a title naming the device;
        // other HTTP codes show no dialog and are only reported.
        if (httpException.code() == HttpURLConnection.HTTP_PRECON_FAILED) {
          LockedIvyScreen screen = LockedIvyScreen.create(leaf);
          FlowActivity.goTo(context, screen, Flow.Direction.BACKWARD);
          title = "Error assigning IVY: " + leaf.getBtDeviceAddress() + " already assigned)";
        }
      } else {
        Runnable retry = () -> startAssignment();
        showRetryDialog(retry);
      }
      // The attempt is reported as failed, with pairing time from the shared timer.
      long pairDurationMillis = callbacks.state().elapsedMillis();
      DiagnosticsReporter.logDevicePairing(context, pairDurationMillis, false, title, throwable.getMessage());
    }

    private void openNextStep() {
      final Object tag = FlowActivity.FINISH_SIGNAL_KEY;
      // The finish signal key sits beneath the wearing-instructions screen and the old stack is
      // replaced, so back from that screen cannot reach this one.
      History history = History.emptyBuilder().push(tag)
          .push(HowToWearScreen.create(leaf)).build();
      Flow.get(context).setHistory(history, Flow.Direction.FORWARD);
    }

    private void onFirmwareError(Throwable throwable) {
      String service = "MelraRixFailed";
      // For unsupported firmware the type is set to "IVY" and Flow moves to the OTA launch screen
      // with the newest settings id carried by the exception.
      if (throwable instanceof NotSupportedFirmwareException) {
        long id = ((NotSupportedFirmwareException) throwable).getNewestFwSettingsId();
        leaf.setType("IVY");
        DeviceSelectionFlowActivity.OtaLaunchKey screen =
            DeviceSelectionFlowActivity.OtaLaunchKey.create(leaf, id);
        Flow.get(context).set(screen);
        service = "NotSupportedFirmwareException";
      } else if (throwable instanceof FirmwareNotAvailableException) {
        Timber.e(throwable, "Server needs to update code book for IVY firmware!");
        showFirmwareUpdateDialog();
        service = "FirmwareNotAvailableException";
      } else {
        Timber.e(throwable, "IVY is assigned but not initiated!");
        int retryCount = this.retryCount;
        // retryCount starts at 2, so the checks pass at 2, 1 and 0: three automatic re-inits, then
        // at -1 every later failure shows the retry dialog, since nothing resets the counter.
        if (retryCount >= 0) {
          this.retryCount = retryCount - 1;

          Subscription sub = newInitSubscription();
          subscriptions.add(sub);
        } else {
          Runnable runnable = () -> subscribeInit();
          showRetryDialog(runnable);
        }
      }
      long pairDurationMillis = callbacks.state().elapsedMillis();
      DiagnosticsReporter.logDevicePairing(context, pairDurationMillis, false, service, throwable.getMessage());
    }

    private void onSyncError(Throwable throwable) {
      // A failed local insert offers report-a-problem or go back, not a retry.
      showFirmwareUpdateDialog();
    }

    private void onSyncStatusError(Throwable throwable) {
      Runnable retry = () -> startAssignment();
      showRetryDialog(retry);
    }

    public void onInitFailed(Throwable throwable) {
      // Subscribes to the initializer's connection observable with errors turned into completion;
      // the subscription is not kept in the composite.
      ivyService.connectionObservable().onErrorComplete().subscribe();
    }

    private void reportProblem() {
      DeviceSelectionFlowActivity.ReportAProblemKey key =
          DeviceSelectionFlowActivity.ReportAProblemKey.create(
              "User clicked contact us, when assigning IVY", "1000");
      Flow.get(context).set(key);
    }

    private void runOrRetry(Runnable whatToRetry, boolean confirmed) {
      if (!confirmed) {
        showRetryDialog(whatToRetry);
        return;
      }

      whatToRetry.run();
    }

    private void showFirmwareUpdateDialog() {
      Runnable positiveAction = () -> reportProblem();
      Runnable negativeAction = () -> goBack();
      getView().showConfirmDialog(positiveAction, negativeAction);
    }

    private void showRetryDialog(Runnable whatToRetry) {
      // The positive button rechecks Bluetooth before retrying; the negative leaves with Flow's
      // goBack.
      Runnable positiveAction = () -> confirmAndRun(whatToRetry);
      Runnable negativeAction = () -> exitFlow();
      getView().showRetryDialog(positiveAction, negativeAction);
    }

    private void startAssignment() {
      // An error in any step skips the later ones, runs that step's handlers and then
      // logAssignError; the sync-type, assignment and insert steps must finish in order because
      // each feeds the next.
      Subscription sub = loadSyncTypes()
          .flatMap(this::assignLeafForSync)
          .flatMap(this::syncLeaf)
          .flatMapCompletable((id) -> initLeaf(id))
          .subscribeOn(Schedulers.io())
          .subscribe(EmptyAction::doNothing,
              IvyAssigningPresenter::logAssignError);

      subscriptions.add(sub);
    }

    private Subscription newInitSubscription() {
      // Valid only after initLeaf has run once, since it reuses the id stored on the leaf; every
      // caller is reached from an init error, so that holds.
      return initLeaf(leaf.getId()).subscribe(EmptyAction::doNothing,
          IvyAssigningPresenter::logInitError);
    }

    private Single<SyncType> loadSyncTypes() {
      return ivyService.syncType()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError(this::onSyncStatusError);
    }

    // Init attempts left before the user is asked to retry
    private int retryCount = 2;
  }
}
