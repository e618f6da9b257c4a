/*
 * Stores the required dots text view into target and binds a click on another required view to
 * target.onBackPressed. Reset nulls dots so the target no longer holds it.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ConnectingView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361953, "field 'dots'");
    target.dots = finder.castView(view, 2131361953, "field 'dots'");
    // Goes through the debouncing listener, so a rapid double tap calls onBackPressed once.
    view = finder.findRequiredView(source, 2131361980, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBackPressed();
      }
    });
  }

  @Override public void reset(T target) {
    target.dots = null;
  }
}
