/*
 * Makes candidate LEAF devices vibrate one at a time so the user can pick theirs. The screen key
 * holds the candidate list, and createMvp wraps it with the pairing timer into Args for the
 * component factory. On load, the presenter removes the first leaf and asks the LeafInitializer to
 * vibrate it. On success it moves forward to VibratingScreen with that leaf, its pattern and the
 * remaining list. On failure it logs diagnostics and tries the next leaf. A null or empty list
 * sends the user back to NotFoundState.
 */
package app.addleaf;

import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.api.StartStopVibration;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import melrarix.LeafInitializer;

import logging.Logger2;

import rx.Subscription;

import javax.inject.Provider;

@AutoValue
public abstract class VibrateLeavesScreen {

    public static VibrateLeavesScreen create(List<Leaf> leaves) {
        return new AutoValue_VibrateLeavesScreen(leaves);
    }

    public abstract List<Leaf> getLeaves();

    public interface VibrateLeavesComponent {
        Link<ConnectingView.Presenter, ConnectingView> mvp();
    }

    public VibrateLeavesComponent createMvp(ScreenComponentFactory componentFactory,
                                            LeafVibrationScanner.VibrationTimer callbacks){
        return componentFactory.createVibrateLeavesComponent(new Args(getLeaves(), callbacks));
    }

    /**
     * Inner class tied to its screen. The leaves list is passed through unchanged, so the
     * presenter's removals change the list this Args returns.
     */
    public class Args {

        private List<Leaf> leaves;
        private LeafVibrationScanner.VibrationTimer callbacks;

        public Args(List<Leaf> leaves, LeafVibrationScanner.VibrationTimer callbacks) {
            this.leaves = leaves;
            this.callbacks = callbacks;
        }

        public List<Leaf> getLeaves() {
            return leaves;
        }

        public Link<ConnectingView.Presenter, ConnectingView> createMvpView(Provider<VibrateLeavesPresenter> vibrateLeavesPresenter,
                                                                            ConnectingView deviceConnectingView) {
            return Link.create(vibrateLeavesPresenter.get(), deviceConnectingView);
        }

        public LeafVibrationScanner.VibrationTimer getCallbacks() {
            return callbacks;
        }

        public ConnectingView inflateView(Context context) {
            return (ConnectingView) View.inflate(context, R.layout.connecting_view, null);
        }
    }

    public static class VibrateLeavesPresenter extends BasePresenter<ConnectingView> implements ConnectingView.Presenter {

        private final Context context;
        private final LeafInitializer vibrator;
        private final LeafVibrationScanner.VibrationTimer callbacks;
        /**
         * The leaf currently being vibrated. vibrateNextLeaf sets it before any callback reads it.
         */
        private Leaf currentLeaf;
        private List<Leaf> leaves;
        private final CompositeSubscription subscriptions;

        VibrateLeavesPresenter(List<Leaf> leaves, Context context, LeafInitializer vibrator,
                               LeafVibrationScanner.VibrationTimer callbacks) {

            this.context = context;
            this.vibrator = vibrator;
            this.leaves = leaves;
            this.callbacks = callbacks;
            this.subscriptions = new CompositeSubscription();
        }

        @Override
        protected void onLoad() {
            vibrateNextLeaf();
        }

        /**
         * Example with [A, B, C]: the first call vibrates A and leaves [B, C]. If A fails, B is
         * tried with [C] left. When C also fails, the list is empty and navigation goes back to
         * NotFoundState.
         */
        private void vibrateNextLeaf() {
            if (leaves == null || leaves.isEmpty()) {
                FlowActivity.goTo(context, NotFoundState.create(), Flow.Direction.BACKWARD);
                return;
            }

            currentLeaf = leaves.remove(0);
            Logger2.debug("Vibrate Next Leaf - " + currentLeaf.getBtDeviceAddress());

            subscriptions.add(startVibration());
        }

        /**
         * A vibration that produces no pattern within 20 seconds fails with a TimeoutException.
         * onVibrateTimeout runs on every error before results move to the main thread, where the
         * success and error handlers navigate.
         */
        private Subscription startVibration() {
            return vibrator.vibrateDefault(currentLeaf)
                    .timeout(20L, TimeUnit.SECONDS)
                    .doOnError(this::onVibrateTimeout)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onVibrateSuccess, this::onVibrateError);
        }

        private void onVibrateTimeout(Throwable throwable) {
            vibrator.connectionObservable()
                    .onErrorComplete()
                    .subscribe();
        }

        /**
         * The remaining list, already without currentLeaf, goes to VibratingScreen, so returning
         * from there resumes with the next candidates.
         */
        private void onVibrateSuccess(VibratePattern pattern) {
            VibratingScreen vibratingScreen = VibratingScreen.create(currentLeaf, pattern, leaves);
            FlowActivity.goTo(context, vibratingScreen, Flow.Direction.FORWARD);
        }

        /**
         * A cancellation is logged as a warning and anything else as an error. Both cases record a
         * failed pairing with the timer's elapsed value and then move on to the next leaf.
         */
        private void onVibrateError(Throwable throwable) {
            Logger2.error(throwable, "Unable to vibrate Leaf: " + currentLeaf.getBtDeviceAddress());

            String reason;
            if (throwable instanceof StartStopVibration.VibrationCanceledException) {
                reason = "VibrationCanceledException";
                Logger2.warning(throwable, throwable.getMessage());
            } else {
                Logger2.error(throwable, "Vibrate LEAF error!");
                reason = "UnknownVibrationError";
            }

            long pairDurationMillis = callbacks.state().elapsedMillis();
            String message = "Unable to vibrate Leaf: " + currentLeaf.getBtDeviceAddress();
            DiagnosticsReporter.logDevicePairing(context,
                    pairDurationMillis,
                    false,
                    reason,
                    message);

            vibrateNextLeaf();
        }

        @Override
        public void onBackPressed() {
            Flow.get(context).goBack();
        }

        @Override
        protected void onDestroy() {
            // Clearing unsubscribes pending vibrations, so their callbacks no longer navigate
            // after the screen is destroyed.
            subscriptions.clear();
        }
    }


}
