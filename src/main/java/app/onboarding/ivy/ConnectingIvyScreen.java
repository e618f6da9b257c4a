/*
 * Scans for devices through leafInitializer.scanLeaves, drops those that already match a stored
 * Leaf, resolves the rest into Leafs and moves the flow on with the result. buildMvp wraps a
 * VibrationTimer in a ConnectingModule, which links a ConnectingPresenter to an inflated
 * ConnectingView. The presenter starts one scan on load, adds another for each retry from the
 * error dialog, and ends them all on destroy. Results and errors are both handled on the main
 * thread.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.addleaf.LeafVibrationScanner.VibrationTimer;
import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import flow.Flow;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import org.joda.time.DateTime;

import melrarix.LeafInitializer;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import javax.inject.Provider;

@AutoValue
public abstract class ConnectingIvyScreen {
    public static ConnectingIvyScreen create() {
        return new AutoValue_ConnectingIvyScreen();
    }

    /**
     * Each call wraps vibrationTimer in a fresh module, so two built MVPs never share a module
     * instance.
     */
    public ConnectingMvp buildMvp(ScreenComponentFactory componentFactory,
                                  VibrationTimer vibrationTimer) {
        return componentFactory.createConnectingIvyComponent(new ConnectingModule(vibrationTimer));
    }

    /**
     * Inner, not static, so it can only be created through an enclosing ConnectingIvyScreen, as
     * buildMvp does; it keeps the VibrationTimer given there and exposes it through getNavigator.
     */
    public class ConnectingModule {
        private VibrationTimer navigator;

        public ConnectingModule(VibrationTimer navigator) {
            this.navigator = navigator;
        }

        /**
         * Asks the provider for a presenter once per call and pairs it with the view passed in.
         */
        public Link<ConnectingView.ConnectingPresenter, ConnectingView> buildMvp(
                Provider<ConnectingPresenter> presenter,
                ConnectingView view) {
            return Link.create(presenter.get(), view);
        }

        public VibrationTimer getNavigator() {
            return navigator;
        }

        /**
         * Inflates without a parent; the cast fails with ClassCastException if the layout's root
         * is not a ConnectingView.
         */
        public ConnectingView inflateView(Context layoutInflater) {
            return (ConnectingView) View.inflate(layoutInflater, R.layout.ivy_connecting_view, null);
        }
    }

    public interface ConnectingMvp {
        Link<ConnectingView.ConnectingPresenter, ConnectingView> mvp();
    }

    public static class ConnectingPresenter extends BasePresenter<ConnectingView>
        implements ConnectingView.ConnectingPresenter {

        private final Context context;
        private final LeafInitializer leafInitializer;
        /**
         * Collects every scan subscription, the first from onLoad and one more per retry, so
         * onDestroy can end them together.
         */
        private final CompositeSubscription subscriptions;
        private final LeafService leafService;
        private final VibrationTimer vibrationTimer;

        ConnectingPresenter(Context context,
                            LeafInitializer leafInitializer,
                            LeafService leafService,
                            VibrationTimer vibrationTimer) {
            this.subscriptions = new CompositeSubscription();
            this.context = context;
            this.leafInitializer = leafInitializer;
            this.leafService = leafService;
            this.vibrationTimer = vibrationTimer;
        }

        @Override
        public void onBackPressed() {
            Flow.get(context).goBack();
        }

        @Override
        protected void onDestroy() {
            // clear() unsubscribes all held subscriptions but leaves the composite open, so a
            // later add still subscribes normally.
            subscriptions.clear();
        }

        @Override
        protected void onLoad() {
            subscriptions.add(subscribeScan());
        }

        /**
         * Each scanned batch passes through two flatMaps: fetchAndFilter removes results that
         * match a stored Leaf, then fetchLeafs turns the remaining results into Leafs through
         * checkAvailability, and each resulting list goes to handleScanResult.
         */
        private Subscription subscribeScan() {
            // Writes the current time into vibrationTimer's trigger before subscribing.
            // handleScanError reports vibrationTimer.state() as the scan start. Scanning and
            // filtering run on the io scheduler, and results arrive on the main thread.
            vibrationTimer.trigger().onTimeChanged(DateTime.now());

            // Scan for Ivys and skip the devices that already match a known leaf
            return leafInitializer
                    .scanLeaves("IvyHR")
                    .flatMap(this::fetchAndFilter)
                    .flatMap(this::fetchLeafs)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleScanResult, this::handleScanError);
        }

        /**
         * Any failure in the chain ends up here, including an empty leaf store, because first()
         * then errors. The user can retry or leave, and the failed pairing is reported together
         * with the time since the scan started.
         */
        private void handleScanError(Throwable error) {
            Logger2.error(error, "Error while scanning for Ivys");

            // Retry runs startScan, which resubscribes into the same composite; the other choice
            // leaves the flow through goBack.
            getView().showRetryDialog(this::startScan, this::finishFlow);

            // Read after the dialog is shown, then passed to logDevicePairing along with false, a
            // fixed tag and the error's message, which may be null.
            long pairDurationMillis = vibrationTimer.state().elapsedMillis();

            DiagnosticsReporter.logDevicePairing(
                    context,
                    pairDurationMillis,
                    false,
                    "ScanningIvyesError",
                    error.getMessage());
        }

        /**
         * Logs each device address, then picks the next screen. A non-empty list, for example two
         * Leafs, replaces this screen with VibrateNextIvyScreen.of holding both. A null or empty
         * list goes backward to NotFoundScreen.empty().
         */
        private void handleScanResult(List<Leaf> devices) {
            for (Leaf leaf : ListUtils.nullToEmpty(devices)) {
                Logger2.debug(leaf.getBtDeviceAddress());
            }

            if (devices != null && !devices.isEmpty()) {
                FlowActivity.goTo(
                        context,
                        VibrateNextIvyScreen.of(devices),
                        Flow.Direction.REPLACE);
            } else {
                FlowActivity.goTo(context, NotFoundScreen.empty(), Flow.Direction.BACKWARD);
            }
        }

        /**
         * Retry callback; like onLoad, it adds a fresh scan to subscriptions.
         */
        private void startScan() {
            subscriptions.add(subscribeScan());
        }

        private void finishFlow() {
            Flow.get(context).goBack();
        }

        /**
         * checkAvailability is subscribed on the io scheduler, so the lookup for each batch runs
         * off the main thread.
         */
        private Observable<List<Leaf>> fetchLeafs(List<ScanResult> devices) {
            return leafInitializer
                    .checkAvailability(devices)
                    .subscribeOn(Schedulers.io());
        }

        /**
         * first() keeps only the first leaf list from getAllSorted, so the inner observable
         * completes after one filtered batch and ignores any later emissions.
         */
        private Observable<List<ScanResult>> fetchAndFilter(List<ScanResult> devices) {
            return leafService
                    .getAllSorted()
                    .first()
                    .map(leafs -> filterLeafs(devices, leafs));
        }

        private List<ScanResult> filterLeafs(List<ScanResult> devices,
                                                List<Leaf> leafs) {
            return filterNewLeafs(devices, leafs);
        }

        /**
         * Keeps scan order: with devices [A, B, C] and a stored leaf matching B, the result is [A,
         * C]; an empty leaf list keeps every device.
         */
        private List<ScanResult> filterNewLeafs(List<ScanResult> devices, List<Leaf> leafs) {
            return StreamSupport.stream(devices)
                    .filter(device -> isNotMatched(leafs, device))
                    .collect(Collectors.toList());
        }

        private boolean isNotMatched(List<Leaf> leafs, ScanResult device) {
            return !hasMatch(device, leafs);
        }

        /**
         * Stops at the first leaf that matches; an empty leafs list yields false, so the device
         * counts as new.
         */
        private boolean hasMatch(ScanResult device, List<Leaf> leafs) {
            return StreamSupport.stream(leafs)
                    .map(leaf -> matchLeaf(device, leaf))
                    .filter(Boolean::booleanValue)
                    .findFirst()
                    .orElse(false);
        }

        private static Boolean matchLeaf(ScanResult device, Leaf leaf) {
            return BleScanner.matchesLeaf(device, leaf);
        }
    }
}
