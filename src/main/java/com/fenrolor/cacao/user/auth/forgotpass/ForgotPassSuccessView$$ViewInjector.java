/*
 * Wires the back-to-log-in button of the password-sent view: it looks the button up by id in the
 * given source and attaches a click listener that calls onClickBackToLogIn on the target.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ForgotPassSuccessView$$ViewInjector<T extends ForgotPassSuccessView> implements ButterKnife.Injector<T> {

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362074, "method 'onClickBackToLogIn'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start navigation
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBackToLogIn();
      }
    });
  }

  /**
   * No fields were bound in inject, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
