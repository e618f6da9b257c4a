/*
 * Layout root for the Google Fit onboarding step. It forwards button taps to its presenter and
 * shows a short toast when the connection fails. Click wiring happens in onFinishInflate.
 * setPresenter must run before any tap, since both handlers call the presenter without a null
 * check.
 */
package com.fenrolor.cacao.onboarding.googlefit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen.OnBoardingGoogleFitPresenter;
import com.fenrolor.cacao.util.view.HasPresenter;

public class OnBoardingGoogleFitView extends ConstraintLayout
    implements HasPresenter<OnBoardingGoogleFitPresenter> {

  private OnBoardingGoogleFitPresenter presenter;

  public OnBoardingGoogleFitView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OnBoardingGoogleFitView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void setPresenter(OnBoardingGoogleFitPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Called by the presenter on any non-OK connection result, just before it moves on to device
   * selection.
   */
  public void showConnectionError() {
    Toast.makeText(getContext(), getResources().getString(R.string.google_fit_connection_failed), Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.google_fit_not_now)
  public void onClickNotNow() {
    presenter.onNotNowClicked();
  }

  @OnClick(R.id.google_fit_allow)
  public void onClickAllow() {
    // Each tap starts a new subscription, and the presenter cancels the previous one.
    presenter.subscribeToGoogleFit();
  }

  /**
   * Injection waits until inflation finishes, because the buttons it looks up are child views that
   * exist only then.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }
}
