/*
 * Drives the scanning step of adding a leaf. When its view loads, the presenter starts a scan
 * through LeafInitializer.scanLeaves, drops results matching leafs that LeafService already
 * stores, asks the initializer which remaining devices are available, and reacts on the main
 * thread. A non-empty result replaces this screen with VibrateLeavesScreen; an empty or null one
 * goes back to NotFoundState; an error shows a retry-or-exit dialog and reports a failed pairing
 * with its elapsed time. Each scan start resets the shared VibrationTimer, and all scan
 * subscriptions share one CompositeSubscription that is cleared on destroy.
 */
package app.addleaf;

import com.fenrolor.cacao.R;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import flow.Flow;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import melrarix.LeafInitializer;

/**
 * The screen key has no properties, so the equals that AutoValue supplies treats any two instances
 * as equal.
 */
@AutoValue
public abstract class LeafConnectingScreen
{
    public static LeafConnectingScreen create()
    {
        return new AutoValue_LeafConnectingScreen();
    }

    /**
     * Component contract that exposes the Link tying the connecting presenter to its view.
     */
    public interface ConnectingScreenComponent
    {
        Link<ConnectingView.Presenter, ConnectingView> mvp();
    }

    /**
     * Non-static inner class, so each module instance belongs to an enclosing screen; it carries
     * the timer and builds the view and the presenter-view pair.
     */
    public class ConnectingPresenterModule
    {

        private LeafVibrationScanner.VibrationTimer timer;

        public ConnectingPresenterModule( LeafVibrationScanner.VibrationTimer timer )
        {
            this.timer = timer;
        }

        public LeafVibrationScanner.VibrationTimer getTimer()
        {
            return timer;
        }

        public Link<ConnectingView.Presenter, ConnectingView> buildMvp(
                javax.inject.Provider<ConnectingPresenter> presenter,
                ConnectingView view )
        {
            // presenter.get() runs at link time, so each buildMvp call pulls a presenter from the
            // provider.
            return Link.create( presenter.get(), view );
        }

        /**
         * Inflated without a parent; the cast throws ClassCastException if the layout root is not
         * a ConnectingView.
         */
        public ConnectingView inflateView( Context context )
        {
            // layout resource of the Leaf scanning screen
            return (ConnectingView) View.inflate( context, R.layout.connecting_view, null );
        }
    }

    public ConnectingScreenComponent connectingPresenter(
            ScreenComponentFactory factory,
            LeafVibrationScanner.VibrationTimer timer
    )
    {
        // Each call wraps the given timer in a new module and asks the factory for a component
        // built from it.
        return factory.createLeafConnectingComponent( new ConnectingPresenterModule( timer ) );
    }

    public static class ConnectingPresenter
            extends BasePresenter<ConnectingView> implements ConnectingView.Presenter
    {

        private final Context context;
        private final LeafInitializer initializer;
        /**
         * Holds every scan subscription, the first from onLoad and one from each rescan, so that
         * onDestroy can stop pending scans and callbacks together.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final LeafService leafService;

        private final LeafVibrationScanner.VibrationTimer timer;

        ConnectingPresenter( Context context, LeafInitializer initializer,
                LeafService localSyncApi,
                LeafVibrationScanner.VibrationTimer timer )
        {
            this.context = context;
            this.initializer = initializer;
            this.leafService = localSyncApi;
            this.timer = timer;
        }

        @Override
        protected void onDestroy()
        {
            // clear unsubscribes everything held but leaves the composite usable, unlike
            // unsubscribe.
            subscriptions.clear();
        }

        @Override
        protected void onLoad()
        {
            subscriptions.add( startScan() );
        }

        private Observable<List<Leaf>> checkAvailability( List<ScanResult> list )
        {
            final Observable<List<Leaf>> availableLeafs = initializer.checkAvailability( list );
            return availableLeafs.subscribeOn( Schedulers.io() );
        }

        private boolean matchesAnyLeaf( final ScanResult d, List<Leaf> leafList )
        {
            // Maps each stored leaf to a match result and returns the first true; an empty list or
            // no match gives false.
            return StreamSupport.stream( leafList )
                    .map( leaf -> matchesLeaf( d, leaf ) )
                    .filter( Boolean::booleanValue )
                    .findFirst().orElse( false );
        }

        private static Boolean matchesLeaf( ScanResult d, Leaf leaf )
        {
            return BleScanner.matchesLeaf( d, leaf );
        }

        private List filterScanned( List<ScanResult> scannedDevices, List<Leaf> storedLeafs )
        {
            List<ScanResult> scannedDevicesFiltered = filterNewDevices( scannedDevices, storedLeafs );

            return scannedDevicesFiltered;
        }

        private Observable<List<ScanResult>> mergeWithExisting( final List<ScanResult> scannedDevices )
        {
            // first() takes only the current snapshot of stored leafs rather than following later
            // changes. If the stream completes without emitting, first() signals an error and
            // onScanError runs.
            return this.leafService
                    .getAllSorted()
                    .first()
                    .map( leafs -> ConnectingPresenter.this.filterScanned( scannedDevices, leafs ) );
        }

        private void rescan()
        {
            // Adds the new scan to the same composite; earlier finished subscriptions stay in it
            // until it is cleared.
            this.subscriptions.add( startScan() );
        }

        private void exitFlow()
        {
            Flow.get(context).goBack();
        }

        private boolean isNewDevice( List<Leaf> leafs, ScanResult dev )
        {
            return !this.matchesAnyLeaf( dev, leafs );
        }

        private Subscription startScan()
        {
            // Records the scan start on the shared timer. The trigger throttles to one time per
            // 200 ms, so a rescan inside that window keeps the earlier start.
            timer.trigger().onTimeChanged(DateTime.now());
            // Each scan emission is filtered against the stored leafs and then checked for
            // availability; with flatMap, the results of overlapping emissions may arrive in any
            // order.
            return initializer
                    .scanLeaves( "Leaf" )
                    .flatMap( this::mergeWithExisting )                           // so far new devices, without existing leafs
                    .flatMap( this::checkAvailability )                           // so far new available devices, without existing leafs
                    .subscribeOn( Schedulers.io() )                                  // background thread
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribe( this::onLeavesFound, this::onScanError );          // Callback
        }

        private void onScanError( Throwable e1 )
        {
            Logger2.error( e1, "Error while scanning for Leafs" );
            // The dialog's first action rescans and the second leaves the flow.
            getView().showConfirmDialog(
                    this::rescan,
                    this::exitFlow
            );
            // Measured from the last start time the timer recorded, which startScan sets.
            long pairDurationMillis = timer.state().elapsedMillis();
            // Reported with false as the success flag, a fixed reason text and the error message,
            // which may be null.
            DiagnosticsReporter.logDevicePairing( context, pairDurationMillis, false, "ScanningLeafsError", e1.getMessage() );
        }

        private void onLeavesFound( List<Leaf> list )
        {
            // nullToEmpty lets the logging loop run even when list is null.
            for( Leaf leaf : ListUtils.nullToEmpty( list ) )
            {
                Logger2.log( leaf.getBtDeviceAddress() );
            }

            // Example: two available leafs replace the current screen with VibrateLeavesScreen for
            // both; zero leafs or null goes backward to NotFoundState.
            if (list != null && !list.isEmpty())
            {
                FlowActivity.goTo( context, VibrateLeavesScreen.create( list ), Flow.Direction.REPLACE );
            }
            else
            {
                FlowActivity.goTo( context, NotFoundState.create(), Flow.Direction.BACKWARD );
            }
        }

        /**
         * Example: scanned [A, B, C] with a stored leaf matching B gives [A, C]; with no stored
         * leafs all three pass.
         */
        private List<ScanResult> filterNewDevices( List<ScanResult> list, List<Leaf> leafs )
        {
            return StreamSupport.stream( list )
                    .filter( appDevice -> ConnectingPresenter.this.isNewDevice( leafs, appDevice ) )
                    .collect( Collectors.toList() );
        }

        @Override
        public void onBackPressed()
        {
            // Back pops the flow; an active scan stops only when onDestroy clears the
            // subscriptions.
            Flow.get(context).goBack();
        }
    }
}
