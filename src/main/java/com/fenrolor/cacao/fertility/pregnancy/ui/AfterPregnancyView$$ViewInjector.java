/*
 * Binds AfterPregnancyView's fields and click handlers to child views found under the source,
 * using ButterKnife's Finder. inject looks up each view by id and casts it into the matching
 * field. Required lookups carry a description that names the field or method for the error when
 * the view is missing, and optional lookups carry none. Two taps are routed through
 * DebouncingOnClickListener to the view's onPeriodStartPressed and onCycleLogPressed. reset clears
 * every bound field so the target holds no child references afterwards.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class AfterPregnancyView$$ViewInjector<T extends AfterPregnancyView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment replaces the previous view.
    View view;
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131363904, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, 2131363904, "field 'toolbarTitle'");
    // This view is both stored in actionButton and given a click listener, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, 2131361853, "field 'actionButton' and method 'onPeriodStartPressed'");
    target.actionButton = finder.castView(view, 2131361853, "field 'actionButton'");
    // The debouncing listener ignores repeated taps in quick succession, so a double tap triggers
    // onPeriodStartPressed once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          final View p0
        ) {
          target.onPeriodStartPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131363694, "field 'subtitleFirstLine'");
    target.subtitleFirstLine = finder.castView(view, 2131363694, "field 'subtitleFirstLine'");
    view = finder.findRequiredView(source, 2131363695, "field 'subtitleSecondLine'");
    target.subtitleSecondLine = finder.castView(view, 2131363695, "field 'subtitleSecondLine'");
    // Optional lookups pass no description, so a layout without the tab bar views does not fail
    // binding here.
    view = finder.findOptionalView(source, 2131363741, null);
    target.tabbarButtonDashboard = finder.castView(view, 2131363741, "field 'tabbarButtonDashboard'");
    view = finder.findOptionalView(source, 2131363743, null);
    target.tabbarButtonReadiness = finder.castView(view, 2131363743, "field 'tabbarButtonReadiness'");
    view = finder.findOptionalView(source, 2131363742, null);
    target.tabbarButtonDiary = finder.castView(view, 2131363742, "field 'tabbarButtonDiary'");
    view = finder.findOptionalView(source, 2131363740, null);
    target.tabbarButtonContent = finder.castView(view, 2131363740, "field 'tabbarButtonContent'");
    // The cycle-log button is looked up only to attach a listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, 2131362305, "method 'onCycleLogPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          final View p0
        ) {
          target.onCycleLogPressed();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Fields are cleared in the order they were bound, including the optional tab bar fields.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.actionButton = null;
    target.title = null;
    target.subtitleFirstLine = null;
    target.subtitleSecondLine = null;
    target.tabbarButtonDashboard = null;
    target.tabbarButtonReadiness = null;
    target.tabbarButtonDiary = null;
    target.tabbarButtonContent = null;
  }
}
