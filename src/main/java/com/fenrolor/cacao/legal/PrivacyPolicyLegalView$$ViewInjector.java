/*
 * Binds PrivacyPolicyLegalView to its inflated layout. It puts the required toolbar and OK button
 * into the view's fields and attaches debounced click listeners that forward to onButtonOkClicked
 * and onTextUrlClicked. A missing view makes findRequiredView throw, and reset clears only the two
 * fields.
 */
package com.fenrolor.cacao.legal;

import android.view.View;

import butterknife.ButterKnife;

public class PrivacyPolicyLegalView$$ViewInjector<T extends com.fenrolor.cacao.legal.PrivacyPolicyLegalView> implements ButterKnife.Injector<T> {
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
    // The link view is looked up only to attach its listener and is not kept in a field.
    view = finder.findRequiredView(source, 2131363855, "method 'onTextUrlClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTextUrlClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.buttonOk = null;
  }
}
