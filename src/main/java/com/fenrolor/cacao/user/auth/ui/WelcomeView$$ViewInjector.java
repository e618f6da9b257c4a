/*
 * Wires WelcomeView to its layout through ButterKnife. inject finds the animation view and the
 * sign-up button by id and hangs debounced click listeners on the sign-up and log-in views, which
 * call onClickSignUp and onClickLogIn. reset clears the two fields.
 */
package com.fenrolor.cacao.user.auth.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;

public class WelcomeView$$ViewInjector<T extends WelcomeView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361954, "field 'animationView'");
    target.animationView = finder.castView(view, 2131361954, "field 'animationView'");
    view = finder.findRequiredView(source, 2131363590, "field 'signUp' and method 'onClickSignUp'");
    target.signUp = finder.castView(view, 2131363590, "field 'signUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSignUp();
        }
      });
    // The log-in view is looked up only to receive a listener and is stored in no field, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, 2131363588, "method 'onClickLogIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickLogIn();
        }
      });
  }

  @Override public void reset(T target) {
    target.animationView = null;
    target.signUp = null;
  }
}
