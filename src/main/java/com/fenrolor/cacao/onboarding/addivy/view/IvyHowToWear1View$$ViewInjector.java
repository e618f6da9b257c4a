/*
 * Attaches debounced click listeners to two views in an IvyHowToWear1View's layout: one forwards
 * to onClickContinue and the other to onClickBack. findRequiredView fails with the quoted
 * description if either id is missing. No fields are bound, so reset has nothing to clear.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IvyHowToWear1View$$ViewInjector<T extends IvyHowToWear1View> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362066, "method 'onClickContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickContinue();
      }
    });
    view = finder.findRequiredView(source, 2131362736, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickBack();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
