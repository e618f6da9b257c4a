/*
 * Wires the two buttons of an OnBoardingGoogleFitView: not now calls onClickNotNow and allow calls
 * onClickAllow. reset has nothing to clear, because no view fields are stored.
 */
package com.fenrolor.cacao.onboarding.googlefit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class OnBoardingGoogleFitView$$ViewInjector<T extends OnBoardingGoogleFitView> implements
    ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, quoting the description string. The
    // debouncing listener drops rapid repeat taps.
    view = (View) finder.findRequiredView(source, R.id.google_fit_not_now, "method 'onClickNotNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotNow();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.google_fit_allow, "method 'onClickAllow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllow();
      }
    });
  }
  @Override
  public void reset(T target) {
  }
}
