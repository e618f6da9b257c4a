/*
 * Wires NotFoundView's four click handlers (cancel, scan again, report a problem and help). Each
 * one goes through a required-view lookup and a debouncing listener that calls the matching method
 * on target. Reset is empty because no view fields are kept.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NotFoundView$$ViewInjector<T extends com.fenrolor.cacao.onboarding.addivy.view.NotFoundView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362737, "method 'onClickCancel'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, 2131362068, "method 'onClickScanAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickScanAgain();
      }
    });
    view = finder.findRequiredView(source, 2131362067, "method 'onClickReportAProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickReportAProblem();
      }
    });
    view = finder.findRequiredView(source, 2131364039, "method 'onClickHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickHelp();
      }
    });
  }

  /**
   * There is nothing to null out: only listeners were set, and they are held by the views
   * themselves.
   */
  @Override public void reset(T target) {
  }
}
