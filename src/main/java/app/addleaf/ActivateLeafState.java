/*
 * Describes the screen that waits for Bluetooth to become ready before a leaf is paired. createMvp
 * wraps the permission manager in an ActivateLeafModule and asks the component factory for a
 * provider of the linked presenter and view. The presenter's observeStatus subscribes to the
 * manager's readiness stream. Each emitted value either goes back, warns that there is no network,
 * or moves on to the connecting screen, while a stream error is logged and shown in a dialog.
 * onDestroy cancels the subscription.
 */
package app.addleaf;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import logging.Logger2;

import rx.Subscription;

@AutoValue
public abstract class ActivateLeafState {

    public class ActivateLeafModule {
        private BluetoothPermissionManager state;

        public ActivateLeafModule(BluetoothPermissionManager state) {
            this.state = state;
        }

        public Link<ActivateLeafPresenter, ActivateLeafView> buildMvp(
                ActivateLeafPresenter presenter,
                ActivateLeafView view
        ) {
            return Link.create(presenter, view);
        }

        public BluetoothPermissionManager getState() {
            return state;
        }

        public ActivateLeafView inflateView(Context context) {
            // The view is inflated with a null parent, so the root of view_activate_leaf must
            // itself be an ActivateLeafView or the cast throws ClassCastException.
            return (ActivateLeafView) View.inflate(context, R.layout.view_activate_leaf, null);
        }
    }

    public static ActivateLeafState create() {
        // The state has no properties, so any two instances compare equal.
        return new AutoValue_ActivateLeafState();
    }

    public ActivateLeafMvpProvider createMvp(ScreenComponentFactory componentFactory, BluetoothPermissionManager manager) {
        return componentFactory.createActivateLeafComponent(
                new ActivateLeafModule(manager)
        );
    }

    public static class ActivateLeafPresenter extends BasePresenter<ActivateLeafView> {
        private final Context context;
        private final BluetoothPermissionManager state;
        private Subscription subscription;

        ActivateLeafPresenter(Context context, BluetoothPermissionManager state) {
            this.context = context;
            this.state = state;
        }

        private void exitFlow() {
            Flow.get(context).goBack();
        }

        private void exitFlowOnNoNetwork() {
            Flow.get(context).goBack();
        }

        private void onObserveError(Throwable throwable) {
            Logger2.error(throwable, "Error on observing bluetooth and location");

            // The dialog is given exitFlow as its callback, which leaves the screen through
            // goBack.
            getView().showConfirmDialog(this::exitFlow);
        }

        /**
         * false goes straight back. true with no network shows a warning whose callback goes back.
         * true with a network navigates to the connecting screen through Flow.set.
         */
        private void onStatusChanged(boolean enabled) {
            if (!enabled) {
                Flow.get(context).goBack();
            } else {
                if (!Preconditions.Network.isNetworkAvailable(context)) {
                    getView().showWarningDialog(this::exitFlowOnNoNetwork);
                } else {
                    Flow.get(context).set(LeafConnectingScreen.create());
                }
            }
        }

        public void observeStatus() {
            // Only the latest subscription is held, so onDestroy cancels only the one made by the
            // most recent call.
            subscription = state
                    .ensureBluetoothReady()
                    .subscribe(
                            this::onStatusChanged,
                            this::onObserveError
                    );
        }

        public void onBackPressed() {
            Flow.get(context).goBack();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // The field is null when observeStatus was never called, and the isUnsubscribed check
            // skips a stream that has already ended or been cancelled.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public interface ActivateLeafMvpProvider {
        Link<ActivateLeafPresenter, ActivateLeafView> mvp();
    }
}
