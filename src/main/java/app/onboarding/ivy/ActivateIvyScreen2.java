/*
 * Defines the video step for activating the device: the key builds its component from a new
 * stateless module, the module inflates the video layout and links presenter to view, and the
 * presenter moves Flow back or on to the charging screen.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyVideoView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

@AutoValue
public abstract class ActivateIvyScreen2 {
  public static ActivateIvyScreen2 of() {
    return new AutoValue_ActivateIvyScreen2();
  }

  public ActivateIvyComponent newComponent(ScreenComponentFactory screenComponentFactory) {
    return screenComponentFactory.createActivateIvyVideoComponent(new ActivateIvyModule());
  }

  public interface ActivateIvyComponent {
    Link<ActivateIvyPresenter, ActivateIvyVideoView> mvp();
  }

  public class ActivateIvyModule {

    public Link<ActivateIvyPresenter, ActivateIvyVideoView> createMvp(
        ActivateIvyPresenter presenter, ActivateIvyVideoView view) {
      return Link.create(presenter, view);
    }

    public ActivateIvyVideoView inflateView(Context context) {
      // With a null root, View.inflate returns the layout's root view; if that root is not an
      // ActivateIvyVideoView the cast throws ClassCastException.
      return (ActivateIvyVideoView) View.inflate(context, R.layout.view_activate_ivy_video, null);
    }
  }

  public static class ActivateIvyPresenter extends BasePresenter<ActivateIvyVideoView> {
    private final Context context;

    ActivateIvyPresenter(Context context) {
      this.context = context;
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
    }

    public void onBackPressed() {
      Flow.get(context).goBack();
    }

    public void openNextStep() {
      // Flow.set moves forward to a new charging screen key, while onBackPressed pops history.
      Flow.get(context).set(ChargeIvyScreen.create());
    }
  }
}
