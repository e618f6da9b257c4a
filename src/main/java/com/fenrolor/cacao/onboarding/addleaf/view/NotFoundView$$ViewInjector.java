/*
 * Wires the four buttons of the leaf not-found layout to NotFoundView. Each id is looked up in
 * source, and its click is forwarded to the matching click method on target. ButterKnife.inject in
 * NotFoundView.onFinishInflate runs this, so every id must exist by then.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class NotFoundView$$ViewInjector<T extends NotFoundView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id. The quoted text only names the
    // bound method in that error.
    view = finder.findRequiredView(source, R.id.ivCancel, "method 'onClickCancel'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap calls onClickCancel once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.btnScanAgain, "method 'onClickScanAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickScanAgain();
        }
      });
    view = finder.findRequiredView(source, R.id.btnReportProblem, "method 'onClickReportAProblem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickReportAProblem();
        }
      });
    view = finder.findRequiredView(source, R.id.btnHelp, "method 'onClickHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickHelp();
        }
      });
  }

  /**
   * Empty because no fields are injected; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
  }
}
