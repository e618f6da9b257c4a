/*
 * Wires an IvyErrorView to its layout. inject stores four display views in the target's fields,
 * then attaches click listeners to four button views that forward to the view's onClick methods.
 * findRequiredView fails with the quoted description when an id is missing from the layout, so
 * every listed view must exist. reset nulls only the four fields and leaves the listeners on their
 * views.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IvyErrorView$$ViewInjector<T extends IvyErrorView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131364029, "field 'txtIvyErrorTitle'");
    target.txtIvyErrorTitle = finder.castView(view, 2131364029, "field 'txtIvyErrorTitle'");
    view = finder.findRequiredView(source, 2131364028, "field 'txtIvyErrorSubtitle'");
    target.txtIvyErrorSubtitle = finder.castView(view, 2131364028, "field 'txtIvyErrorSubtitle'");
    view = finder.findRequiredView(source, 2131362867, "field 'ivIvyErrorIcon'");
    target.ivIvyErrorIcon = finder.castView(view, 2131362867, "field 'ivIvyErrorIcon'");
    view = finder.findRequiredView(source, 2131364027, "field 'txtIvyErrorDescription'");
    target.txtIvyErrorDescription = finder.castView(view, 2131364027, "field 'txtIvyErrorDescription'");
    // The button views are not kept in fields; each one only gets a listener. ButterKnife's
    // debouncing listener drops a repeat tap that arrives before the first one has been processed,
    // so a quick double tap calls the handler once.
    view = finder.findRequiredView(source, 2131362732, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, 2131362062, "method 'onClickTryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickTryAgain();
      }
    });
    view = finder.findRequiredView(source, 2131362061, "method 'onClickReportAProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickReportAProblem();
      }
    });
    view = finder.findRequiredView(source, 2131364030, "method 'onClickHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickHelp();
      }
    });
  }

  @Override public void reset(T target) {
    target.txtIvyErrorTitle = null;
    target.txtIvyErrorSubtitle = null;
    target.ivIvyErrorIcon = null;
    target.txtIvyErrorDescription = null;
  }
}
