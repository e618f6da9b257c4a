/*
 * Defines the Time scanning screen and its presenter. mvpFor wraps the given VibrationTimer in a
 * TimeScanningModule, which hands the timer out, inflates the ConnectingView and pairs it with a
 * TimeScanningPresenter. On load the presenter scans for Times and drops results that match leaves
 * already known to LeafService. It checks the rest for availability, then moves to the connecting
 * state, back to NotFoundScreen, or to a retry dialog on error. Its subscriptions share one
 * CompositeSubscription that is cleared on destroy.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import app.addleaf.LeafVibrationScanner;

import melrarix.LeafInitializer;

import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;

import javax.inject.Provider;

@AutoValue
public abstract class TimeScanningScreen {

  public class TimeScanningModule {

    public TimeScanningModule(LeafVibrationScanner.VibrationTimer scanSession) {
      this.scanSession = scanSession;
    }

    private LeafVibrationScanner.VibrationTimer scanSession;

    public Link<ConnectingView.ConnectingPresenter, ConnectingView> createMvp(
        Provider<TimeScanningPresenter> presenter, ConnectingView connectingView) {
      // presenter.get() yields a TimeScanningPresenter, which fits the Link's ConnectingPresenter
      // slot because it implements that interface.
      return Link.create(presenter.get(), connectingView);
    }

    public LeafVibrationScanner.VibrationTimer getScanSession() {
      return scanSession;
    }

    public ConnectingView inflateView(Context context) {
      return (ConnectingView) View.inflate(context, R.layout.page_paired_scanning, null);
    }
  }

  public interface TimeScanningSubcomponent {
    Link<ConnectingView.ConnectingPresenter, ConnectingView> mvp();
  }

  public TimeScanningSubcomponent mvpFor(ScreenComponentFactory factory,
                                         final LeafVibrationScanner.VibrationTimer scanSession) {
    return factory.createTimeScanningComponent(new TimeScanningModule(scanSession));
  }

  public static TimeScanningScreen of() {
    return new TimeScanningScreenAutoValue();
  }

  public static class TimeScanningPresenter
      extends BasePresenter<ConnectingView>
      implements ConnectingView.ConnectingPresenter {

    /**
     * Holds the scan chain from onLoad and any chain added by restartScan; clearing it in
     * onDestroy unsubscribes them, so their callbacks no longer run after the screen is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final Context context;
    private final LeafInitializer leafRepository;
    private final LeafService leafService;
    private final LeafVibrationScanner.VibrationTimer scanSession;

    TimeScanningPresenter(
        Context context,
        LeafInitializer leafRepository,
        LeafService leafService,
        LeafVibrationScanner.VibrationTimer scanSession) {
      this.context = context;
      this.leafRepository = leafRepository;
      this.leafService = leafService;
      this.scanSession = scanSession;
    }

    @Override
    protected void onLoad() {
      subscriptions.add(scanAndPair());
    }

    @Override
    protected void onDestroy() {
      subscriptions.clear();
    }

    @Override
    public void onBackPressed() {
      Flow.get(context).goBack();
    }

    private Subscription scanAndPair() {
      // Remember when scanning started, for the pairing diagnostics
      scanSession
          .trigger()
          .onTimeChanged(DateTime.now());

      // Steps run in order: scan, remove already paired results, look up availability. The work is
      // subscribed on the io scheduler, and results come back on the main thread, where
      // onLeafsFound and onScanError navigate and touch the view.
      return leafRepository.scanLeaves("Time")
                           .flatMap(
                               this::fetchNewDevices)
                           .flatMap(
                               this::fetchLeafs)
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(
                               this::onLeafsFound,
                               this::onScanError);
    }

    private Observable<List<ScanResult>> fetchNewDevices(List<ScanResult> scanResults) {
      // first() takes one snapshot of the stored leaves for each scan batch, so the inner stream
      // completes and each batch is filtered once.
      return leafService
          .getAllSorted()
          .first()
          .map(leaves -> filterNewDevices(scanResults, leaves));
    }

    private Observable<List<Leaf>> fetchLeafs(List<ScanResult> scanResults) {
      // Availability checks are also subscribed on the io scheduler, keeping this inner work off
      // the main thread.
      return leafRepository.checkAvailability(scanResults).subscribeOn(Schedulers.io());
    }

    /**
     * Null and empty are treated the same and go back to NotFoundScreen. Any found leaf
     * replaces this screen with the connecting state.
     */
    private void onLeafsFound(List<Leaf> leafs) {
      for (Leaf leaf : ListUtils.nullToEmpty(leafs)) {
        Logger2.debug(leaf.getBtDeviceAddress());
      }
      if (leafs == null || leafs.isEmpty()) {
        FlowActivity.goTo(
            context,
            NotFoundScreen.create(),
            Flow.Direction.BACKWARD);
      } else {
        // REPLACE puts the connecting state in place of this screen, while the empty case goes to
        // NotFoundScreen with a BACKWARD direction.
        FlowActivity.goTo(context, TimeConnectingState.of(leafs), Flow.Direction.REPLACE);
      }
    }

    /**
     * Offers a restart or an exit, then reports the failed pairing with the time since the start
     * of the current attempt.
     */
    private void onScanError(Throwable throwable) {
      Logger2.error(throwable, "Error while scanning for Times");
      // The dialog's two choices are wired before the diagnostics report is sent, so the report
      // goes out while the dialog is showing; choosing restart adds a new chain to the same
      // subscriptions.
      getView().showConfirmDialog(this::restartScan, this::closeFlow);

      // scanAndPair sets the start before every scan, so after a restart it counts from the restart.
      long pairDurationMillis = scanSession.state().elapsedMillis();
      DiagnosticsReporter
          .logDevicePairing(context, pairDurationMillis, false, "ScanningTimesError", throwable.getMessage());
    }

    private void restartScan() {
      subscriptions.add(scanAndPair());
    }

    private void closeFlow() {
      Flow.get(context).goBack();
    }

    private List<ScanResult> filterOutPaired(
        List<ScanResult> scannedTimes, List<Leaf> pairedTimes) {

      // The retained results keep their scan order.
      return StreamSupport.stream(scannedTimes)
          .filter(timeDTO -> isNotPaired(pairedTimes, timeDTO))
          .collect(Collectors.toList());
    }

    private List<ScanResult> filterNewDevices(List<ScanResult> scannedTimes, List<Leaf> pairedTimes) {
      return filterOutPaired(scannedTimes, pairedTimes);
    }

    private boolean isNotPaired(List<Leaf> pairedTimes, ScanResult timeDTO) {
      return !isAlreadyPaired(timeDTO, pairedTimes);
    }

    private boolean isAlreadyPaired(ScanResult time, List<Leaf> leafDbs) {
      // Maps each stored leaf to a match result and keeps the first true one; with no match or an
      // empty stored list, orElse gives FALSE. Example: if only B of scan results A, B, C matches
      // a stored leaf, filterOutPaired returns A and C.
      return StreamSupport.stream(leafDbs)
          .map(leafDb -> matchesDevice(time, leafDb))
          .filter(b -> b)
          .findFirst()
          .orElse(Boolean.FALSE);
    }

    private static Boolean matchesDevice(ScanResult result, Leaf leaf) {
      // Matching is decided entirely by BleScanner.matchesLeaf; the result is boxed to fit the
      // stream of Boolean values in isAlreadyPaired.
      return BleScanner.matchesLeaf(result, leaf);
    }
  }
}
