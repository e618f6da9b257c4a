/*
 * Binds a LogInView's widget fields to views found by id in the given source, wires two click
 * handlers to the view's methods, and lets reset clear the fields again. inject must run before
 * the target reads any of its widget fields. Every lookup is required, so a layout lacking one of
 * these ids fails with a message that names the field or method.
 */
package com.fenrolor.cacao.user.auth.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LogInView$$ViewInjector<T extends com.fenrolor.cacao.user.auth.login.LogInView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.etLogInEmail = finder.castView((View) finder.findRequiredView(source, 2131362522, "field 'etLogInEmail'"), 2131362522, "field 'etLogInEmail'");
    target.etLogInPassword = finder.castView((View) finder.findRequiredView(source, 2131362523, "field 'etLogInPassword'"), 2131362523, "field 'etLogInPassword'");
    target.txtLogInTerms = finder.castView((View) finder.findRequiredView(source, 2131364050, "field 'txtLogInTerms'"), 2131364050, "field 'txtLogInTerms'");
    target.btnLogInWithEmail = finder.castView((View) finder.findRequiredView(source, 2131362072, "field 'btnLogInWithEmail'"), 2131362072, "field 'btnLogInWithEmail'");
    target.btnLogInWithFacebook = finder.castView((View) finder.findRequiredView(source, 2131362070, "field 'btnLogInWithFacebook'"), 2131362070, "field 'btnLogInWithFacebook'");
    View view;
    view = (View) finder.findRequiredView(source, 2131364047, "field 'txtLogInNoAccount' and method 'onClickSignUpButton'");
    target.txtLogInNoAccount = finder.castView(view, 2131364047, "field 'txtLogInNoAccount'");
    // The debouncing listener drops clicks that arrive in quick succession and forwards the rest
    // to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSignUpButton();
      }
    });
    // This view gets only a click listener and no field, which is why reset has nothing of it to
    // clear.
    view = (View) finder.findRequiredView(source, 2131364046, "method 'onClickForgotPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForgotPass();
      }
    });
  }

  /**
   * Nulls only the fields; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.etLogInEmail = null;
    target.etLogInPassword = null;
    target.txtLogInTerms = null;
    target.btnLogInWithEmail = null;
    target.btnLogInWithFacebook = null;
    target.txtLogInNoAccount = null;
  }
}
