/*
 * Binds only the required dots text view into target and sets no click handlers. Reset nulls that
 * field so the target releases it.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;

public class LeafAssigningView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361953, "field 'dots'");
    target.dots = finder.castView(view, 2131361953, "field 'dots'");
  }

  @Override public void reset(T target) {
    target.dots = null;
  }
}
