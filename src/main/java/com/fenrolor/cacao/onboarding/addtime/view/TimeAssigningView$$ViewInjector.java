/*
 * Injects only TimeAssigningView's dots TextView. It throws if tvDottedText is missing or is not a
 * TextView, and reset clears the field again.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class TimeAssigningView$$ViewInjector<T extends TimeAssigningView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDottedText, "field 'dots'");
    // No click listeners are bound, since the view takes no button input.
    target.dots = finder.<TextView>castView(view, R.id.tvDottedText, "field 'dots'");
  }

  @Override public void reset(T target) {
    target.dots = null;
  }
}
