/*
 * Defines a screen keyed by a Leaf, whose layout and analytics label refer to a locked Time during
 * pairing. mvpFor builds a subcomponent from a LockedTimeModule carrying the leaf and an
 * onboarding flag. The module then supplies that flag, the inflated LockedTimeView and the
 * presenter–view Link. The presenter handles two user actions: reporting a problem and going back.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addtime.view.LockedTimeView;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import javax.inject.Provider;

import app.di.ScreenComponentFactory;

@AutoValue
public abstract class LockedTimeScreen {

  public class LockedTimeModule {

    public LockedTimeModule(Leaf leaf, boolean onboarding) {
      this.leaf = leaf;
      this.onboarding = onboarding;
    }

    private Leaf leaf;
    private boolean onboarding;

    public boolean isOnboarding() {
      return onboarding;
    }

    public Link<LockedTimePresenter, LockedTimeView> createMvp(
        Provider<LockedTimePresenter> presenter, LockedTimeView view) {
      return Link.create(presenter.get(), view);
    }

    public LockedTimeView inflateView(Context context) {
      return (LockedTimeView) View.inflate(context, R.layout.page_paired_locked_time, null);

    }
  }

  public interface LockedTimeSubcomponent {
    Link<LockedTimePresenter, LockedTimeView> mvp();
  }

  /**
   * The onboarding flag is not part of the screen key or its equality; it reaches the presenter
   * only through the module built here.
   */
  public LockedTimeSubcomponent mvpFor(ScreenComponentFactory factory, boolean onboarding) {
    return factory.createLockedTimeComponent(new LockedTimeModule(getLeaf(), onboarding));
  }

  public static LockedTimeScreen of(Leaf leaf) {
    return new LockedTimeScreenAutoValue(leaf);
  }

  public abstract Leaf getLeaf();

  public static class LockedTimePresenter extends BasePresenter<LockedTimeView> {

    private final Context context;
    private final boolean onboarding;

    LockedTimePresenter(Context context, boolean onboarding) {
      this.context = context;
      this.onboarding = onboarding;
    }

    public void reportProblem() {
      Flow.get(context).set(DeviceSelectionFlowActivity.ReportAProblemKey.create(
          "User clicked contact us, when found locked TIME", "1000"));

      Bundle params = new Bundle();
      params.putString("screen", "pairing_locked_time");
      // The journey label follows the flag under one event name: onboarding true gives
      // "onboarding", false gives "add_device".
      params.putString("journey", onboarding ? "onboarding" : "add_device");

      AnalyticsTracker.getInstance(context).trackEvent("pairing_report_problem", params);
    }

    public boolean onBackPressed() {
      // Returns Flow's goBack result, so false tells the caller the back press was not handled
      // here.
      return Flow.get(context).goBack();
    }
  }
}
