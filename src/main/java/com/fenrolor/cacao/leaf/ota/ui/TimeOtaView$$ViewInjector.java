/*
 * Binds the views of a TimeOtaView after inflation. inject looks up each id in source through the
 * Finder, casts it into the matching target field, and attaches debounced click listeners that
 * forward to the target's handler methods. reset later clears the field references. The quoted
 * descriptions name the field or method in the error ButterKnife raises when a required view is
 * missing or has the wrong type, so a layout lacking any listed id fails inside inject.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class TimeOtaView$$ViewInjector<T extends com.fenrolor.cacao.leaf.ota.ui.TimeOtaView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.subtitle1 = finder.castView(finder.findRequiredView(source, R.id.subtitle1, "field 'subtitle1'"), R.id.subtitle1, "field 'subtitle1'");
    target.subtitle2 = finder.castView(finder.findRequiredView(source, R.id.subtitle2, "field 'subtitle2'"), R.id.subtitle2, "field 'subtitle2'");
    target.subtitle3 = finder.castView(finder.findRequiredView(source, R.id.subtitle3, "field 'subtitle3'"), R.id.subtitle3, "field 'subtitle3'");
    target.logView = finder.castView(finder.findRequiredView(source, R.id.log_view, "field 'logView'"), R.id.log_view, "field 'logView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    // Reused for each view that needs a click listener, whether or not it also fills a field.
    View view;
    view = finder.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'onClickStartButton'");
    target.startButton = finder.castView(view, R.id.start_button, "field 'startButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickStartButton();
        }
      });
    view = finder.findRequiredView(source, R.id.success_button, "field 'successButton' and method 'onClickSuccessButton'");
    target.successButton = finder.castView(view, R.id.success_button, "field 'successButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSuccessButton();
        }
      });
    // These two are plain View fields, so no cast is needed.
    target.updatingButtonWrapper = finder.findRequiredView(source, R.id.updating_button_wrapper, "field 'updatingButtonWrapper'");
    target.errorButtons = finder.findRequiredView(source, R.id.error_buttons, "field 'errorButtons'");
    // try_again_button and help get listeners only; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.try_again_button, "method 'onClickTryAgain'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTryAgain();
        }
      });
    view = finder.findRequiredView(source, R.id.help, "method 'onHelpPressed'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHelpPressed();
        }
      });
  }

  /**
   * Nulls every injected field so the views can be released, but the click listeners set in inject
   * stay on their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.icon = null;
    target.title = null;
    target.subtitle1 = null;
    target.subtitle2 = null;
    target.subtitle3 = null;
    target.logView = null;
    target.progressBar = null;
    target.startButton = null;
    target.successButton = null;
    target.updatingButtonWrapper = null;
    target.errorButtons = null;
  }
}
