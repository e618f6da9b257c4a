/*
 * Binds OnBoardingSyncView's fab field from the inflated view and routes its clicks to onClickFab
 * through a debouncing listener. reset clears the field again.
 */
package com.fenrolor.cacao.ui.onboarding.sync;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OnBoardingSyncView$$ViewInjector<T extends com.fenrolor.cacao.ui.onboarding.sync.OnBoardingSyncView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain this view.
    view = finder.findRequiredView(source, 2131362552, "field 'fab' and method 'onClickFab'");
    target.fab = finder.castView(view, 2131362552, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickFab();
      }
    });
  }

  @Override public void reset(T target) {
    target.fab = null;
  }
}
