/*
 * Binds the forgot-password view: it looks up the email field and the reset button by id and
 * stores them in the target's fields. It then hooks the back button to onClickBackButton through a
 * listener that ignores rapid repeat clicks.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ForgotPasswordView$$ViewInjector<T extends ForgotPasswordView> implements ButterKnife.Injector<T> {

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the source, so the layout must contain all
    // three views.
    view = finder.findRequiredView(source, 2131362521, "field 'etForgotPasswordEmail'");
    target.etForgotPasswordEmail = finder.castView(view, 2131362521, "field 'etForgotPasswordEmail'");
    view = finder.findRequiredView(source, 2131362058, "field 'btnForgotPasswordReset'");
    target.btnForgotPasswordReset = finder.castView(view, 2131362058, "field 'btnForgotPasswordReset'");
    view = finder.findRequiredView(source, 2131362057, "method 'onClickBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBackButton();
      }
    });
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the target's references to the bound views.
    target.etForgotPasswordEmail = null;
    target.btnForgotPasswordReset = null;
  }
}
