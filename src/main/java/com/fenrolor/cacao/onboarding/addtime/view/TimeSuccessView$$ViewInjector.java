/*
 * Wires the next button of the time-added layout to TimeSuccessView.onClickNext through a
 * debouncing listener, throwing at inject time if the id is absent.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class TimeSuccessView$$ViewInjector<T extends TimeSuccessView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_added_btnNext, "method 'onClickNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickNext();
        }
      });
  }

  /**
   * Empty: no fields were injected to clear.
   */
  @Override public void reset(T target) {
  }
}
