/*
 * Attaches debouncing click listeners to two required views, one calling onClickActivate and one
 * calling onClickBack on target. No fields are bound, so reset does nothing.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivateLeafView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if a view is missing, so the layout must contain both ids.
    view = finder.findRequiredView(source, 2131361874, "method 'onClickActivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickActivate();
      }
    });
    view = finder.findRequiredView(source, 2131361980, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickBack();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
