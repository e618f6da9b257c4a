/*
 * Screen shown before connecting an Ivy; it waits on a bluetooth readiness stream and then routes
 * the flow. toMvp hands a module holding the permission manager to the component factory. The
 * presenter subscribes to ensureBluetoothReady, and each emitted state does one of three things:
 * it goes back, it shows a dialog when the network is unavailable, or it moves to
 * ConnectingIvyScreen. A stream error shows a dialog whose dismissal goes back, and onDestroy
 * releases the subscription.
 */
package app.onboarding.ivy;

import timber.log.Timber;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addivy.view.ChargeIvyView;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import web.UriScreen;

import flow.Flow;

import rx.Subscription;

@AutoValue
public abstract class ChargeIvyScreen {

  public interface ChargeIvyMvp {
    Link<ChargeIvyPresenter, ChargeIvyView> mvp();
  }

  public static ChargeIvyScreen create() {
    return new AutoValue_ChargeIvyScreen();
  }

  public ChargeIvyMvp toMvp(ScreenComponentFactory provider,
      BluetoothPermissionManager dependency) {
    return provider.createChargeIvyComponent(new ChargeIvyModule(dependency));
  }

  public static class ChargeIvyPresenter extends BasePresenter<ChargeIvyView> {

    private final Context context;
    private final BluetoothPermissionManager dependency;
    /**
     * Held so onDestroy can unsubscribe. It stays null until subscribe is called.
     */
    private Subscription subscription;

    ChargeIvyPresenter(Context context, BluetoothPermissionManager dependency) {
      this.context = context;
      this.dependency = dependency;
    }

    /**
     * Starts watching the readiness state. Nothing navigates until this is called and the source
     * emits.
     */
    public void subscribe() {
      subscription = dependency.ensureBluetoothReady().subscribe(state -> {
        onStateChanged(state);
      }, error -> {
        onObserveError(error);
      });
    }

    private void onObserveError(Throwable error) {
      Timber.e(error, "Error on observing bluetooth and location");
      getView().showFirstDialog(this::exitFlowOnDismiss);
    }

    // Continues to connecting only when bluetooth is ready and the network is reachable.
    private void onStateChanged(Boolean enabled) {
      if (!enabled) {
        Flow.get(context).goBack();
      } else if (!Preconditions.Network.isNetworkAvailable(context)) {
        // The dialog's callback is exitFlowOnRetry, which goes back in the Flow history.
        getView().showSecondDialog(this::exitFlowOnRetry);
      } else {
        Flow.get(context).set(ConnectingIvyScreen.create());
      }
    }

    private void exitFlowOnDismiss() {
      Flow.get(context).goBack();
    }

    private void exitFlowOnRetry() {
      Flow.get(context).goBack();
    }

    public void openSupportPage() {
      Flow.get(context).set(
          UriScreen.create(Uri.parse("https://support.vendor.example/hc/en-us/articles/4405243014546-Pairing-issues-with-Ivy")));
    }

    public void onBackPressed() {
      Flow.get(context).goBack();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      // The null check covers a presenter that is destroyed before subscribe ran.
      if (subscription != null && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
    }
  }

  /**
   * Supplies the view layout, the presenter-view link and the permission manager to the screen
   * component.
   */
  public class ChargeIvyModule {

    private BluetoothPermissionManager dependency;

    public ChargeIvyModule(BluetoothPermissionManager dependency) {
      this.dependency = dependency;
    }

    public ChargeIvyView inflateView(Context context) {
      // Inflates without a parent, so the caller must attach the view. The cast fails if the
      // layout root is not a ChargeIvyView.
      return (ChargeIvyView) View.inflate(context, R.layout.screen_charge_ivy, null);
    }

    public Link<ChargeIvyPresenter, ChargeIvyView> createMvpView(ChargeIvyPresenter presenter, ChargeIvyView view) {
      return Link.create(presenter, view);
    }

    public BluetoothPermissionManager getDependency() {
      return dependency;
    }
  }
}
