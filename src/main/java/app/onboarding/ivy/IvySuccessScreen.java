/*
 * Defines the final success step: the key builds its component from a new stateless module, the
 * module inflates the success layout and links the presenter to the view, and the presenter's only
 * action sends Flow to the subscription offer.
 */
package app.onboarding.ivy;

import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.content.SubscriptionOfferModule;
import com.fenrolor.cacao.onboarding.addivy.view.IvySuccessView;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

@AutoValue
public abstract class IvySuccessScreen {
  public static IvySuccessScreen of() {
    return new AutoValue_IvySuccessScreen();
  }

  public IvySuccessComponent newComponent(ScreenComponentFactory screenComponentFactory) {
    return screenComponentFactory.createIvySuccessComponent(new IvySuccessModule());
  }

  public interface IvySuccessComponent {
    Link<IvySuccessPresenter, IvySuccessView> mvp();
  }

  public class IvySuccessModule {
    public Link<IvySuccessPresenter, IvySuccessView> createMvp(
        IvySuccessPresenter presenter, IvySuccessView view) {
      return Link.create(presenter, view);
    }

    public IvySuccessView inflateView(Context context) {
      // The inflated root is cast to IvySuccessView; a layout whose root is another view type
      // throws ClassCastException here.
      return (IvySuccessView) View.inflate(context, R.layout.view_ivy_success, null);
    }
  }

  public static class IvySuccessPresenter extends BasePresenter<IvySuccessView> {

    private final Context context;

    IvySuccessPresenter(Context context) {
      this.context = context;
    }

    public void openContent() {
      // Flow.set with the key from SubscriptionOfferModule.create() moves on from this step.
      Flow.get(context).set(SubscriptionOfferModule.create());
    }
  }
}
