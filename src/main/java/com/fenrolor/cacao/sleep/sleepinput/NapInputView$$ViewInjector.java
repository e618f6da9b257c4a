/*
 * Connects a NapInputView to its inflated children. inject finds seven required views by id and
 * stores the title, both time labels and the two action buttons in the view's fields. It gives
 * four ids a debouncing click listener, and each listener calls the matching handler on the
 * target. A missing id makes findRequiredView throw, so the layout has to provide every one.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

// Generated code from Butter Knife. Do not modify!
public class NapInputView$$ViewInjector<T extends NapInputView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.start_text, "field 'startText'");
    target.startText = finder.castView(view, R.id.start_text, "field 'startText'");
    view = finder.findRequiredView(source, R.id.end_text, "field 'endText'");
    target.endText = finder.castView(view, R.id.end_text, "field 'endText'");
    // agree_yes is both the positiveButton field and the save click, while log_yes below is both
    // negativeButton and the delete click.
    view = finder.findRequiredView(source, R.id.agree_yes, "field 'positiveButton' and method 'onClickPositiveButton'");
    target.positiveButton = finder.castView(view, R.id.agree_yes, "field 'positiveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickPositiveButton();
        }
      });
    view = finder.findRequiredView(source, R.id.log_yes, "field 'negativeButton' and method 'onClickNegativeButton'");
    target.negativeButton = finder.castView(view, R.id.log_yes, "field 'negativeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickNegativeButton();
        }
      });
    // start_time and end_time are bound only for clicks and get no field on the target.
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
  }

  /**
   * Clears the five field references; the click listeners attached in inject stay in place.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.startText = null;
    target.endText = null;
    target.positiveButton = null;
    target.negativeButton = null;
  }
}
