/*
 * Binds IvyOtaFwUpdateSuccessfullyView. It injects the vvIvyActivate video field and attaches
 * debounced click listeners that call onClickContinue and onClickBack. The two click targets are
 * found by numeric resource id.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class IvyOtaFwUpdateSuccessfullyView$$ViewInjector<T extends IvyOtaFwUpdateSuccessfullyView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vvIvyActivate, "field 'vvIvyActivate'");
    // castView converts the found view to the field's type.
    target.vvIvyActivate = finder.castView(view, R.id.vvIvyActivate, "field 'vvIvyActivate'");
    view = finder.findRequiredView(source, 2131362065, "method 'onClickContinue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickContinue();
        }
      });
    view = finder.findRequiredView(source, 2131362735, "method 'onClickBack'");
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

  @Override
  public void reset(T target) {
    // Only the video field is cleared. The listeners stay attached to their views.
    target.vvIvyActivate = null;
  }
}
