/*
 * Binds SignOutView's widgets and click handlers through ButterKnife. inject looks up each
 * required view by id and casts it where the field has a specific type. It also attaches debounced
 * click listeners that call the view's handler methods. reset nulls the fields again.
 */
package com.fenrolor.cacao.user.auth.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SignOutView$$ViewInjector<T extends SignOutView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with a message naming the field if the id is absent from the layout,
    // so a missing widget fails here rather than on first use.
    view = finder.findRequiredView(source, 2131363764, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363764, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131362813, "field 'inProgress'");
    target.inProgress = view;
    view = finder.findRequiredView(source, 2131362513, "field 'error'");
    target.error = view;
    view = finder.findRequiredView(source, 2131362515, "field 'errorDescription'");
    target.errorDescription = finder.castView(view, 2131362515, "field 'errorDescription'");
    view = finder.findRequiredView(source, 2131362876, "field 'ivSignOutBack' and method 'onSignOutBackPressed'");
    target.ivSignOutBack = finder.castView(view, 2131362876, "field 'ivSignOutBack'");
    // DebouncingOnClickListener drops further clicks until the current one has been posted
    // through, so a quick double tap calls onSignOutBackPressed once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSignOutBackPressed();
        }
      });
    view = finder.findRequiredView(source, 2131363150, "method 'onTryAgainClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTryAgainClick();
        }
      });
    view = finder.findRequiredView(source, 2131363149, "method 'onIgnoreClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIgnoreClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.inProgress = null;
    target.error = null;
    target.errorDescription = null;
    target.ivSignOutBack = null;
  }
}
