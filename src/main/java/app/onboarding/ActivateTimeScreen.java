/*
 * Defines the screen that makes sure Bluetooth is ready before scanning starts. createMvp wraps
 * the given BluetoothPermissionManager in an ActivateTimeModule and hands it to the
 * ScreenComponentFactory, whose component yields the presenter-view Link. After subscribe(), the
 * presenter reacts to ensureBluetoothReady(). A false value goes back, and an error shows a
 * confirmation that goes back. A true value with no network shows a back confirmation, and a true
 * value with network moves Flow to TimeScanningScreen. onDestroy ends the subscription.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addtime.view.ActivateTimeView;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import logging.Logger2;

import rx.Subscription;

/**
 * The screen has no properties, so under AutoValue's equals every instance from create() equals
 * every other.
 */
@AutoValue
public abstract class ActivateTimeScreen {

    public static ActivateTimeScreen create() {
        return new AutoValue_ActivateTimeScreen();
    }

    public interface ActivateTimeMvp {
        Link<ActivateTimePresenter, ActivateTimeView> mvp();
    }

    /**
     * The module is a non-static inner class, so each instance belongs to an enclosing screen. It
     * carries the permission manager along with the view inflation and Link creation that the
     * factories call.
     */
    public class ActivateTimeModule {

        private BluetoothPermissionManager bleLocationStatus;

        public ActivateTimeModule(BluetoothPermissionManager bleLocationStatus) {
            this.bleLocationStatus = bleLocationStatus;
        }

        /**
         * Returns the permission manager given to the constructor. NavigatorFactory reads it from
         * here to supply it as a dependency.
         */
        public BluetoothPermissionManager getNavigator() {
            return bleLocationStatus;
        }

        public Link<ActivateTimePresenter, ActivateTimeView> createMvp(ActivateTimePresenter presenter, ActivateTimeView view) {
            return Link.create(presenter, view);
        }

        public ActivateTimeView inflateView(Context context) {
            // The view is inflated with no parent, so the caller must attach it. The cast throws
            // ClassCastException if the layout root is not an ActivateTimeView.
            return (ActivateTimeView) View.inflate(context, R.layout.view_connect_time_activate, null);
        }
    }

    public ActivateTimeMvp createMvp(ScreenComponentFactory componentFactory, BluetoothPermissionManager bleLocationStatus) {
        // A new module is built on each call, so each component gets the permission manager passed
        // in this time.
        return componentFactory.createActivateTimeComponent(new ActivateTimeModule(bleLocationStatus));
    }

    public static class ActivateTimePresenter extends BasePresenter<ActivateTimeView> {

        private final Context context;
        private final BluetoothPermissionManager bleLocationStatus;
        /**
         * Only subscribe() assigns this field. It stays null if subscribe() never runs, which
         * onDestroy checks for.
         */
        private Subscription subscription;

        ActivateTimePresenter(Context context,
                              BluetoothPermissionManager bleLocationStatus) {
            this.context = context;
            this.bleLocationStatus = bleLocationStatus;
        }

        private void exitOnError() {
            Flow.get(context).goBack();
        }

        private void exitOnCancel() {
            Flow.get(context).goBack();
        }

        private void onObserveError(Throwable t) {
            Logger2.error(t, "Error on observing bluetooth and location");
            // The dialog callback goes back in Flow, so an observation error ends on the previous
            // screen once the user confirms.
            getView().showActivateConfirm(() -> exitOnError());
        }

        private void onBluetoothState(boolean enabled) {
            // Disabled Bluetooth leaves the screen at once, with no dialog.
            if (!enabled) {
                Flow.get(context).goBack();
                return;
            }

            // Without a network connection the user is asked to go back instead of scanning
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                getView().showBackConfirm(() -> exitOnCancel());
                return;
            }

            // Reached only when Bluetooth is enabled and a network is available, so scanning
            // starts.
            Flow.get(context).set(TimeScanningScreen.of());
        }

        public void subscribe() {
            // The Subscription is kept so that onDestroy can stop later values from reaching a
            // destroyed view.
            subscription = bleLocationStatus.ensureBluetoothReady()
                    .subscribe(this::onBluetoothState, this::onObserveError);
        }

        public void onBackPressed() {
            Flow.get(context).goBack();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Guards against subscribe() never having run and against a stream that has already
            // ended.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
