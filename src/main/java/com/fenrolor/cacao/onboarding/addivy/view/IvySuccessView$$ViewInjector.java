/*
 * Attaches one debounced click listener that forwards taps on the next button to
 * IvySuccessView.onClickNext. findRequiredView fails with the quoted description if that id is
 * missing, and reset is empty because no field is bound.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IvySuccessView$$ViewInjector<T extends IvySuccessView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362069, "method 'onClickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickNext();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
