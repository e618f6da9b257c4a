/*
 * A RelativeLayout that shows one of several error states and turns its four buttons into
 * presenter calls. showError picks a title, subtitle, icon and optional description for the given
 * ErrorType and writes all four into the injected views, so it must be called after
 * onFinishInflate has injected them. The click handlers, bound by the injector, call goBack,
 * openOtaUpdate, reportProblem or openSupportArticle on the presenter supplied through
 * setPresenter.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.util.view.HasPresenter;

public class IvyErrorView extends RelativeLayout
  implements HasPresenter<IvyErrorScreen.IvyErrorPresenter> {

  private IvyErrorScreen.IvyErrorPresenter presenter;

  @InjectView(R.id.txtIvyErrorTitle) TextView txtIvyErrorTitle;
  @InjectView(R.id.txtIvyErrorSubtitle) TextView txtIvyErrorSubtitle;
  @InjectView(R.id.ivIvyErrorIcon) ImageView ivIvyErrorIcon;
  @InjectView(R.id.txtIvyErrorDescription) TextView txtIvyErrorDescription;

  public IvyErrorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IvyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void showError(IvyErrorScreen.ErrorType errorType) {
    String title;
    String subtitle;
    Drawable drawable;
    // Only the NETWORK case overwrites this. Every other type writes an empty description, which
    // clears any text left by an earlier NETWORK call on the same view.
    String description = "";
    // A null errorType throws NullPointerException here, because a switch on an enum dereferences
    // it. Any value not listed falls to default and gets the unknown-error texts and icon. For
    // example, BLUETOOTH_OFF sets the bluetooth title, subtitle and bluetooth-off drawable and
    // leaves the description empty.
    switch(errorType) {
      case LOW_BATTERY:
        title = getResources().getString(R.string.ivy_low_battery_title);
        subtitle = getResources().getString(R.string.ivy_low_battery_description);
        // Passing a null theme resolves the drawable without theme attributes.
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.onboarding_ivy_low_battery, null);
        break;
      case BLUETOOTH_OFF:
        title = getResources().getString(R.string.ivy_bluetooth_turn_on_title);
        subtitle = getResources().getString(R.string.ivy_bluetooth_turn_on_description);
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.onboarding_ivy_bluetooth_off, null);
        break;
      case NETWORK:
        title = getResources().getString(R.string.ivy_network_error_title);
        subtitle = getResources().getString(R.string.ivy_network_error_description_sub);
        description = getResources().getString(R.string.ivy_network_error_description);
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.onboarding_ivy_network_off, null);
        break;
      default:
        title = getResources().getString(R.string.ivy_unknown_error_title);
        subtitle = getResources().getString(R.string.ivy_unknown_error_description);
        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.onboarding_ivy_unknown_error, null);
        break;
    }
    txtIvyErrorTitle.setText(title);
    txtIvyErrorSubtitle.setText(subtitle);
    ivIvyErrorIcon.setImageDrawable(drawable);
    txtIvyErrorDescription.setText(description);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  /**
   * Each handler assumes setPresenter has already run. The handlers are reached only through the
   * injector's click listeners.
   */
  @OnClick(R.id.buttonIvyErrorCancel) public void onClickCancel() {
    presenter.goBack();
  }

  @OnClick(R.id.buttonTryAgain) public void onClickTryAgain() {
    presenter.openOtaUpdate();
  }

  @OnClick(R.id.buttonReportAProblem) public void onClickReportAProblem() {
    presenter.reportProblem();
  }

  @OnClick(R.id.txtHelp) public void onClickHelp() {
    presenter.openSupportArticle();
  }

  @Override
  public void setPresenter(IvyErrorScreen.IvyErrorPresenter presenter) {
    this.presenter = presenter;
  }
}
