/*
 * Binds the two click targets of IvyOtaFwUpdateNeededView by numeric resource id. One is wired to
 * onClickContinue and the other to onClickBack, each through a debouncing listener.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IvyOtaFwUpdateNeededView$$ViewInjector<T extends IvyOtaFwUpdateNeededView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, 2131362064, "method 'onClickContinue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickContinue();
        }
      });
    view = finder.findRequiredView(source, 2131362734, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
  }

  /**
   * There is nothing to clear, because only listeners are bound and no fields.
   */
  @Override
  public void reset(T target) {
  }
}
