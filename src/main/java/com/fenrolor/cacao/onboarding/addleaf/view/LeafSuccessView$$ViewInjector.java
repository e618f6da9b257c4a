/*
 * Hooks one required view's clicks to target.onClickNext through a debouncing listener, so a quick
 * double tap finishes the flow only once. Reset is empty since no field is bound.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LeafSuccessView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363155, "method 'onClickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickNext();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
