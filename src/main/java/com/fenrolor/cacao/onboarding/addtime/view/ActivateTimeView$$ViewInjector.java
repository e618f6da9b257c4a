/*
 * Fills ActivateTimeView's icon field and wires its activate and back buttons to onClickActivate
 * and onClickBack. Each lookup fails if the id is missing from source.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class ActivateTimeView$$ViewInjector<T extends ActivateTimeView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    // castView checks that the found view is an ImageView, so a different widget type under this
    // id throws here rather than later.
    target.icon = finder.<ImageView>castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, com.fenrolor.cacao.R.id.btnActivate, "method 'onClickActivate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickActivate();
        }
      });
    view = finder.findRequiredView(source, com.fenrolor.cacao.R.id.btnBack, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
  }

  @Override public void reset(T target) {
    // Clears the only injected field so the view reference is dropped; the listeners are left in
    // place.
    target.icon = null;
  }
}
