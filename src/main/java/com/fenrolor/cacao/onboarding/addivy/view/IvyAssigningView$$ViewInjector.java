/*
 * Binds the two gear ImageViews of an IvyAssigningView from its inflated layout, and reset clears
 * them again. inject looks up each id with findRequiredView, which fails with the quoted field
 * description if the view is absent, and casts the result into the target field. reset nulls both
 * fields.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class IvyAssigningView$$ViewInjector<T extends IvyAssigningView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362863, "field 'ivIvyAssigningGearLower'");
    target.ivIvyAssigningGearLower = finder.castView(view, 2131362863, "field 'ivIvyAssigningGearLower'");
    view = finder.findRequiredView(source, 2131362864, "field 'ivIvyAssigningGearUpper'");
    target.ivIvyAssigningGearUpper = finder.castView(view, 2131362864, "field 'ivIvyAssigningGearUpper'");
  }

  @Override public void reset(T target) {
    target.ivIvyAssigningGearLower = null;
    target.ivIvyAssigningGearUpper = null;
  }
}
