/*
 * Binds the three buttons of the vibrating layout to VibratingView: the moment button calls
 * onClickYes, the go-back button calls onClickNo and btnBack calls onClickBack. Each binding
 * requires the view to exist in source, so a layout missing any of these ids fails at inject time.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class VibratingView$$ViewInjector<T extends VibratingView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vibrating_btnMoment, "method 'onClickYes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickYes();
        }
      });
    view = finder.findRequiredView(source, R.id.vibrating_btnGoBack, "method 'onClickNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickNo();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
  }

  /**
   * Nothing to clear, as only listeners were set.
   */
  @Override public void reset(T target) {
  }
}
