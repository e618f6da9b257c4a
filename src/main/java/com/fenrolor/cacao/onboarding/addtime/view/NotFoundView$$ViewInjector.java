/*
 * Binds the same four ids as the leaf-flow injector, this time to the time-flow NotFoundView.
 * Cancel, scan again, report a problem and help each forward to the matching click method on
 * target.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class NotFoundView$$ViewInjector<T extends NotFoundView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if source lacks ivCancel; the text after the id appears only in that error.
    view = finder.findRequiredView(source, R.id.ivCancel, "method 'onClickCancel'");
    // The debouncing listener ignores a click that arrives before its posted re-enable runs, which
    // guards against double taps.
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
   * Empty, as there are no injected fields.
   */
  @Override public void reset(T target) {
  }
}
