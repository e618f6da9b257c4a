/*
 * Injects ConnectingView's dots TextView and routes btnBack clicks to its onBackPressed. Inject
 * fails if either id is absent.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class ConnectingView$$ViewInjector<T extends ConnectingView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDottedText, "field 'dots'");
    // The TextView cast is checked, so another widget type under tvDottedText throws.
    target.dots = finder.<TextView>castView(view, R.id.tvDottedText, "field 'dots'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackPressed();
        }
      });
  }

  @Override public void reset(T target) {
    // Drops the dots reference; the back listener stays set.
    target.dots = null;
  }
}
