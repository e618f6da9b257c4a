/*
 * Binds LockedIvyView's two click handlers: inject looks up each required view in source and
 * attaches a debouncing listener that forwards to the matching method on target. There are no
 * bound fields, so reset has nothing to clear.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LockedIvyView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addivy.view.LockedIvyView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, so a layout missing this view
    // fails at injection time rather than on a later tap.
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
