/*
 * Binds the five child views of IvyOtaView by resource id into its package-visible fields, and
 * nulls them again in reset. No click listeners are attached.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class IvyOtaView$$ViewInjector<T extends IvyOtaView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses findRequiredView, so a layout missing any of these ids fails at injection.
    view = finder.findRequiredView(source, com.fenrolor.cacao.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.fenrolor.cacao.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.fenrolor.cacao.R.id.logView, "field 'logView'");
    target.logView = finder.castView(view, com.fenrolor.cacao.R.id.logView, "field 'logView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, com.fenrolor.cacao.R.id.textViewUpdatePercentage, "field 'textViewUpdatePercentage'");
    target.textViewUpdatePercentage = finder.castView(view, com.fenrolor.cacao.R.id.textViewUpdatePercentage, "field 'textViewUpdatePercentage'");
    // The wrapper is kept as a plain View, so it needs no castView step.
    target.updatingButtonWrapper = finder.findRequiredView(source, com.fenrolor.cacao.R.id.updatingButtonWrapper, "field 'updatingButtonWrapper'");
  }

  @Override
  public void reset(T target) {
    // reset nulls every field that inject set, leaving the target with no references to the old
    // layout.
    target.toolbar = null;
    target.logView = null;
    target.progressBar = null;
    target.textViewUpdatePercentage = null;
    target.updatingButtonWrapper = null;
  }
}
