/*
 * Attaches debouncing click listeners to two required views, calling onClickBackButton and
 * onClickContactUs on target. No fields are kept, so reset has nothing to clear.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LockedLeafView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source lacks the view, so both views must exist in the inflated
    // layout.
    view = finder.findRequiredView(source, 2131361982, "method 'onClickBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickBackButton();
      }
    });
    view = finder.findRequiredView(source, 2131362260, "method 'onClickContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickContactUs();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
