/*
 * Connects a LogSleepView to its inflated children. inject looks up the title, start and end
 * TextViews by id and stores them in the view's package-private fields. It then gives four ids a
 * debouncing click listener, and each listener calls one handler on the target. Butter Knife's
 * findRequiredView throws if an id is absent, so the layout must contain all seven views.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

// Generated code from Butter Knife. Do not modify!
public class LogSleepView$$ViewInjector<T extends LogSleepView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.start_text, "field 'startText'");
    target.startText = finder.castView(view, R.id.start_text, "field 'startText'");
    view = finder.findRequiredView(source, R.id.end_text, "field 'endText'");
    target.endText = finder.castView(view, R.id.end_text, "field 'endText'");
    view = finder.findRequiredView(source, R.id.start_time, "method 'onClickStartTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickStartTime();
        }
      });
    view = finder.findRequiredView(source, R.id.end_time, "method 'onClickEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickEndTime();
        }
      });
    // log_yes goes to the negative handler and agree_yes to the positive one, which matches the
    // @OnClick annotations in LogSleepView.
    view = finder.findRequiredView(source, R.id.log_yes, "method 'onClickNegativeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickNegativeButton();
        }
      });
    view = finder.findRequiredView(source, R.id.agree_yes, "method 'onClickPositiveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickPositiveButton();
        }
      });
  }

  /**
   * Only the three field references are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.startText = null;
    target.endText = null;
  }
}
