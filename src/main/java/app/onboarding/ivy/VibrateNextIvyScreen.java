/*
 * Tries candidate devices one at a time until one vibrates: vibrateNext pops the first leaf and
 * asks the initializer to vibrate it, and success moves forward to the vibrating screen with that
 * leaf, the returned pattern and the still-untried leaves. A failure or timeout is reported to
 * diagnostics and the next leaf is tried; once the list is empty the user goes backward to the
 * empty not-found screen. currentLeaf and remainingLeaves are state shared between these steps,
 * and all subscriptions sit in one composite cleared on destroy.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.R;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;
import com.fenrolor.cacao.leaf.api.StartStopVibration;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.VibratePattern;
import com.google.auto.value.AutoValue;

import flow.Flow;

import timber.log.Timber;

import melrarix.LeafInitializer;

import app.addleaf.LeafVibrationScanner;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

@AutoValue
public abstract class VibrateNextIvyScreen {

  public static VibrateNextIvyScreen of(List<Leaf> leaf) {
    return new AutoValue_VibrateNextIvyScreen(leaf);
  }

  public VibrateNextIvyComponent newComponent(ScreenComponentFactory screenComponentFactory,
      LeafVibrationScanner.VibrationTimer vibrationTimerCallbacks) {
    return screenComponentFactory.createVibrateNextIvyComponent(
        new VibrateNextIvyModule(leaves(), vibrationTimerCallbacks));
  }

  public abstract List<Leaf> leaves();

  public interface VibrateNextIvyComponent {
    Link<ConnectingView.ConnectingPresenter, ConnectingView> mvp();
  }

  public class VibrateNextIvyModule {
    private List<Leaf> leaves;
    private LeafVibrationScanner.VibrationTimer callbacks;

    public VibrateNextIvyModule(List<Leaf> leaves, LeafVibrationScanner.VibrationTimer callbacks) {
      this.leaves = leaves;
      this.callbacks = callbacks;
    }

    public List<Leaf> getLeaves() {
      return leaves;
    }

    public Link<ConnectingView.ConnectingPresenter, ConnectingView> createMvp(
        javax.inject.Provider<VibrateNextIvyPresenter> presenter, ConnectingView view) {
      return Link.create(presenter.get(), view);
    }

    public LeafVibrationScanner.VibrationTimer getCallbacks() {
      return callbacks;
    }

    public ConnectingView inflateView(Context context) {
      return (ConnectingView) View.inflate(context, R.layout.view_ivy_vibrate_next, null);
    }
  }

  public static class VibrateNextIvyPresenter extends BasePresenter<ConnectingView>
      implements ConnectingView.ConnectingPresenter {
    private final Context context;
    private Leaf currentLeaf;

    private final CompositeSubscription subscriptions;
    private final LeafInitializer leafInitializer;
    private final LeafVibrationScanner.VibrationTimer callbacks;
    private List<Leaf> remainingLeaves;

    VibrateNextIvyPresenter(List<Leaf> remainingLeaves, Context context,
        LeafInitializer leafInitializer, LeafVibrationScanner.VibrationTimer callbacks) {

      this.context = context;

      this.leafInitializer = leafInitializer;

      this.remainingLeaves = remainingLeaves;
      this.callbacks = callbacks;

      subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onLoad() {
      vibrateNext();
    }

    @Override public void onBackPressed() {
      Flow.get(context).goBack();
    }

    @Override protected void onDestroy() {
      subscriptions.clear();
    }

    private void goBack(Throwable error) {
      // Runs on each vibrate error before onVibrateError; it only subscribes to the initializer's
      // connection observable with errors turned into completion and discards the subscription.
      leafInitializer.connectionObservable().onErrorComplete().subscribe();
    }

    private void onVibrateError(Throwable throwable) {
      Timber.e(throwable, "Unable to vibrate Ivy: %s", currentLeaf.getBtDeviceAddress());
      String service = "VibrationCanceledException";
      // A cancelled vibration is logged as a warning and keeps the default service label; any
      // other error is relabelled as unknown, and both continue with the next leaf.
      if (throwable instanceof StartStopVibration.VibrationCanceledException) {
        Timber.w(throwable);
      } else {
        service = "UnknownVibrationError";
        Timber.e(throwable, "Vibrate IVY error!");
      }
      long pairDurationMillis = callbacks.state().elapsedMillis();
      String message = "Unable to vibrate Ivy: " + currentLeaf.getBtDeviceAddress();
      DiagnosticsReporter.logDevicePairing(context, pairDurationMillis, false, service, message);

      vibrateNext();
    }

    private void openVibrating(VibratePattern pattern) {
      // remainingLeaves already excludes currentLeaf, so the next screen gets only untried
      // candidates; for [A, B, C] a vibrating A passes A and [B, C].
      IvyVibratingScreen scrKey = IvyVibratingScreen.create(currentLeaf, pattern, remainingLeaves);
      FlowActivity.goTo(context, scrKey, Flow.Direction.FORWARD);
    }

    private void vibrateNext() {
      // A null or empty list ends the search, either at the first load or after the last candidate
      // fails.
      if (remainingLeaves == null || remainingLeaves.isEmpty()) {
        NotFoundScreen key = NotFoundScreen.empty();
        FlowActivity.goTo(context, key, Flow.Direction.BACKWARD);
      } else {
        // remove(0) changes the list in place, so the list given to the presenter must be mutable;
        // an unmodifiable list would throw UnsupportedOperationException.
        currentLeaf = remainingLeaves.remove(0);
        Timber.i("Vibrate Next Ivy - %s", currentLeaf.getBtDeviceAddress());
        Subscription sub = newVibrateSubscription();
        subscriptions.add(sub);
      }
    }

    private Subscription newVibrateSubscription() {
      // doOnError sits before observeOn, so goBack runs on the thread that raised the error, while
      // openVibrating and onVibrateError run on the main thread; a vibrate lasting over 20 seconds
      // fails with TimeoutException.
      return leafInitializer.vibrate(currentLeaf, VibratePattern.PATTERN_40).timeout(20, TimeUnit.SECONDS)
          .doOnError(this::goBack)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::openVibrating, this::onVibrateError);
    }
  }
}
