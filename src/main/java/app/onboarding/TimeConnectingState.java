/*
 * Holds the list of candidate leaves as an immutable AutoValue and drives the screen that makes
 * them vibrate one at a time. attachPresenter builds a ConnectingModule from that list and the
 * pairing timer and obtains a component exposing the presenter-view Link. The presenter takes the
 * first pending leaf and asks the initializer to vibrate it; when a pattern arrives it moves
 * forward to VibratingScreen with the leaves still left. On failure it reports the attempt and
 * tries the next leaf, and once the list is empty it goes back to NotFoundScreen.
 */
package app.onboarding;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.api.StartStopVibration;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import melrarix.LeafInitializer;

import flow.Flow;

import logging.Logger2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.addleaf.LeafVibrationScanner.VibrationTimer;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@AutoValue
abstract public class TimeConnectingState {


	public static TimeConnectingState of(List<Leaf> leaves) {
		return new AutoValue_TimeConnectingState(leaves);
	}

	public abstract List<Leaf> leaves();

	public ConnectingMvpProvider attachPresenter(ScreenComponentFactory factory, VibrationTimer assigningState) {
		// Creates a new module on each call around leaves() and the given timer.
		return factory.createTimeConnectingComponent(new ConnectingModule(leaves(), assigningState));
	}

	public interface ConnectingMvpProvider {
		Link<ConnectingView.ConnectingPresenter, ConnectingView> mvp();
	}

	public class ConnectingModule {
		private List<Leaf> leaves;
		private VibrationTimer assigningState;

		public ConnectingModule(List<Leaf> leaves, VibrationTimer assigningState) {
			this.leaves = leaves;
			this.assigningState = assigningState;
		}

		List<Leaf> provideLeaves() {
			return leaves;
		}

		Link<ConnectingView.ConnectingPresenter, ConnectingView> provideMvp(javax.inject.Provider<ConnectingPresenter> presenterProvider,
		                                                                    ConnectingView reqConnectingView) {
			return Link.create(presenterProvider.get(), reqConnectingView);
		}

		VibrationTimer provideState() {
			return assigningState;
		}

		ConnectingView inflateView(Context context) {
			return (ConnectingView) View.inflate(context, R.layout.time_addtime_connecting, null);
		}

	}


	public static class ConnectingPresenter extends BasePresenter<ConnectingView>
			implements ConnectingView.ConnectingPresenter {


		private final VibrationTimer state;
		private final Context context;
		private final LeafInitializer flow;
		private final CompositeSubscription subscriptions;

		/**
		 * remove(0) changes this list, so it must be modifiable; an unmodifiable list would throw
		 * UnsupportedOperationException on the first attempt.
		 */
		private List<Leaf> pendingLeaves;

		private Leaf currentLeaf;


		ConnectingPresenter(List<Leaf> pendingLeaves, Context context,
		                    LeafInitializer flow,
		                    VibrationTimer state) {
			super();
			this.context = context;
			this.flow = flow;
			this.pendingLeaves = pendingLeaves;
			this.state = state;
			this.subscriptions = new CompositeSubscription();
		}

		@Override
		protected void onLoad() {
			vibrateNextOrFinish();
		}

		@Override
		protected void onDestroy() {
			subscriptions.clear();
		}


		// Vibrates the next pending TIME, or goes back to the not-found screen when none is left.
		private void vibrateNextOrFinish() {

			// A null or empty list sends the user straight back to NotFoundScreen on load.
			if (pendingLeaves != null && !pendingLeaves.isEmpty()) {

				// For pending [A, B, C], the current leaf becomes A and pending becomes [B, C].
				currentLeaf = pendingLeaves.remove(0);

				Logger2.debug("Vibrate Next Time - " + currentLeaf.getBtDeviceAddress());

				subscriptions.add(createVibrationSubscription());

			} else {
				FlowActivity.goTo(context, NotFoundScreen.create(), Flow.Direction.BACKWARD);
			}
		}


		private Subscription createVibrationSubscription() {

			// If no result arrives within 20 seconds, a TimeoutException is raised. The error hook
			// runs before the switch to the main thread, while showVibration runs on the main
			// thread.
			return flow.vibrateDefault(currentLeaf)
					.timeout(20L, TimeUnit.SECONDS)
					.doOnError(this::handleVibrationTimeout)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::showVibration, this::handleVibrationError);
		}



		/**
		 * Runs for every vibration error, not only timeouts, and swallows any error from the
		 * connection check.
		 */
		private void handleVibrationTimeout(Throwable ignored) {
			flow.connectionObservable().onErrorComplete().subscribe();
		}

		/**
		 * A failed vibration is logged and reported as an unsuccessful pairing with the session's
		 * elapsed time, and then the next pending TIME is tried. The tag separates cancelled
		 * vibrations from every other error.
		 */
		private void handleVibrationError(Throwable error) {

			Logger2.warn(error, "Unable to vibrate Time: " + currentLeaf.getBtDeviceAddress());
			String tag;
			if (error instanceof StartStopVibration.VibrationCanceledException) {
				tag = "VibrationCanceledException";
				Logger2.error(error, error.getMessage());

			} else {
				tag = "UnknownVibrationError";
				Logger2.warn(error, "Vibrate TIME error!");

			}

			long pairDurationMillis = state.state().elapsedMillis();
			String logMessage = "Unable to vibrate Time: " + currentLeaf.getBtDeviceAddress();
			DiagnosticsReporter.logDevicePairing(context, pairDurationMillis, false, tag, logMessage);

			// Each failure uses up one leaf, so the attempts end after at most as many tries as
			// the list had entries.
			vibrateNextOrFinish();

		}

		private void showVibration(VibratePattern pattern) {

			// Passes the list after removal, so the next screen receives only the leaves not yet
			// tried.
			VibratingScreen screen = VibratingScreen.create(this.currentLeaf, pattern, pendingLeaves);
			FlowActivity.goTo(context, screen, Flow.Direction.FORWARD);

		}

		@Override
		public void onBackPressed() {
			// Back returns to the previous screen in the flow.
			Flow.get(context).goBack();
		}
	}
}
