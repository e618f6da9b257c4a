/*
 * Drives the Google Fit step of onboarding. The screen pairs a presenter from the factory with an
 * inflated view, and the presenter reacts to the view's two buttons. Allow asks the
 * ActivityScopeHelper for a connection and listens for its result, while Not now skips ahead. A
 * connection result and Not now both lead to DeviceSelectionScreen.create(0) and log an
 * "integration_toggle" event recording whether the connection succeeded.
 */
package com.fenrolor.cacao.onboarding.googlefit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;

import googlefit.ActivityScopeHelper;

import flow.Flow;

import timber.log.Timber;

import java.io.Serializable;

import app.flow.FlowActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnBoardingGoogleFitScreen implements Serializable {

  /**
   * Both outcome paths share this, so the bundle keys stay identical and only the success flag
   * differs.
   */
  @NonNull private static Bundle createResultBundle(boolean success) {
    Bundle bundle = new Bundle();
    bundle.putString("type", "googlefit");
    bundle.putString("journey", "onboarding");
    bundle.putBoolean("success", success);
    return bundle;
  }

  public Link<OnBoardingGoogleFitPresenter, OnBoardingGoogleFitView> create(Context context,
      OnBoardingGoogleFitPresenterFactory factory) {
    return Link.create(factory.create(context), provideView(context));
  }

  /**
   * The root of R.layout.onboarding_google_fit must be an OnBoardingGoogleFitView, or this cast
   * throws ClassCastException.
   */
  OnBoardingGoogleFitView provideView(Context context) {
    return (OnBoardingGoogleFitView) View.inflate(context, R.layout.onboarding_google_fit,  null);
  }

  public static class OnBoardingGoogleFitPresenter extends BasePresenter<OnBoardingGoogleFitView> {

    private Context context;
    private ActivityScopeHelper googleFit;
    private Subscription subscription;

    public OnBoardingGoogleFitPresenter(Context context, ActivityScopeHelper googleFit) {
      this.context = context;
      this.googleFit = googleFit;
    }

    /**
     * The Integer result code is unboxed for the comparison. RESULT_OK moves forward with
     * FlowActivity.goTo. Any other code shows the error toast, then sets the same next screen
     * through Flow.set.
     */
    private void onToggleResult(Integer activityResult) {
      boolean success;
      DeviceSelectionScreen nextScreen = DeviceSelectionScreen.create(0);
      if (activityResult == Activity.RESULT_OK) {
        success = true;
        FlowActivity.goTo(context, nextScreen, Flow.Direction.FORWARD);
      } else {
        success = false;
        getView().showConnectionError();
        Flow.get(context).set(nextScreen);
      }

      Bundle bundle = createResultBundle(success);
      AnalyticsTracker.getInstance(context).trackEvent("integration_toggle", bundle);
    }

    private static void onGoogleApiError(Throwable throwable) {
      Timber.e(throwable, "Error while observing google api client");
    }

    /**
     * Marks the connection as requested, then drops any earlier subscription so repeated Allow
     * taps never leave two listeners. Work is subscribed on the io scheduler, and results arrive
     * on the main thread, where the view may be touched.
     */
    public void subscribeToGoogleFit() {
      googleFit.setConnectionRequested(true);

      if (subscription != null) {
        subscription.unsubscribe();
      }
      subscription = googleFit.observeConnectionResult()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onToggleResult, OnBoardingGoogleFitPresenter::onGoogleApiError);
    }

    /**
     * Leads to the same destination as a failed connection and is logged with success=false.
     */
    public void onNotNowClicked() {
      Flow.get(context).set(DeviceSelectionScreen.create(0));
      AnalyticsTracker.getInstance(context).trackEvent("integration_toggle", createResultBundle(false));
    }

    /**
     * Unsubscribing first keeps a late connection result from reaching onToggleResult after the
     * presenter is destroyed.
     */
    @Override protected void onDestroy() {
      if (subscription != null) {
        subscription.unsubscribe();
      }
      super.onDestroy();
    }

    /**
     * The helper is initialized after the base load step, before the user can tap Allow.
     */
    @Override protected void onLoad() {
      super.onLoad();
      googleFit.initialize();
    }
  }
}
