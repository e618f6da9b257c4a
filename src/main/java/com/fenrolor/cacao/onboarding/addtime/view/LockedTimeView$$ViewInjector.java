/*
 * Wires two views of the locked layout to LockedTimeView: the ivBackButton image calls
 * onClickBackButton and the contact-us button calls onClickContactUs. Both lookups throw if the id
 * is missing from source, and each click passes through a debouncing listener.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class LockedTimeView$$ViewInjector<T extends LockedTimeView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBackButton, "method 'onClickBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBackButton();
        }
      });
    view = finder.findRequiredView(source, R.id.btnContactUs, "method 'onClickContactUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickContactUs();
        }
      });
  }

  /**
   * No fields to clear.
   */
  @Override public void reset(T target) {
  }
}
