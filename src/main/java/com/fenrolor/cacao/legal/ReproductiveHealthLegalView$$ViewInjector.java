/*
 * Binds ReproductiveHealthLegalView to its layout, filling the toolbar, OK button and review text
 * fields and attaching their listeners. Debounced clicks on the OK button and the review text call
 * onButtonOkClicked and onTextUrlClicked. Checked changes on the checkbox call onCheckBoxClicked.
 * Every lookup is required, so a missing view throws during inject.
 */
package com.fenrolor.cacao.legal;

import android.view.View;

import butterknife.ButterKnife;

public class ReproductiveHealthLegalView$$ViewInjector<T extends com.fenrolor.cacao.legal.ReproductiveHealthLegalView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131362124, "field 'buttonOk' and method 'onButtonOkClicked'");
    target.buttonOk = finder.castView(view, 2131362124, "field 'buttonOk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onButtonOkClicked();
        }
      });
    view = finder.findRequiredView(source, 2131363843, "field 'textViewReview' and method 'onTextUrlClicked'");
    target.textViewReview = finder.castView(view, 2131363843, "field 'textViewReview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTextUrlClicked();
        }
      });
    // The checkbox is cast to CompoundButton and used only for its listener. That listener
    // forwards the new checked state p1, so the OK button follows every check and uncheck.
    view = finder.findRequiredView(source, 2131362192, "method 'onCheckBoxClicked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onCheckBoxClicked(p1);
        }
      });
  }

  /**
   * Clears the three fields but leaves the listeners attached to the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.buttonOk = null;
    target.textViewReview = null;
  }
}
