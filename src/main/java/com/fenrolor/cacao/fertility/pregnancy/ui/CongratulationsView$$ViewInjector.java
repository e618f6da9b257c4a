/*
 * Binds CongratulationsView's toolbar and arrivedDate fields to required child views found by id,
 * and reset clears both so the view keeps no child references.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;

import butterknife.ButterKnife;

public class CongratulationsView$$ViewInjector<T extends CongratulationsView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either view fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131361961, "field 'arrivedDate'");
    target.arrivedDate = finder.castView(view, 2131361961, "field 'arrivedDate'");
  }

  @Override
  public void reset(T target) {
    target.toolbar = null;
    target.arrivedDate = null;
  }
}
