/*
 * Binds the eight SleepOverviewView fields to their views in the given source. It also attaches
 * debounced click handlers to the positive, negative and continue buttons, each forwarding to the
 * matching method on the target. reset clears every bound field to null but leaves the click
 * listeners on the views.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.sleep.ui.widget.SleepGraphView;

public class SleepOverviewView$$ViewInjector<T extends SleepOverviewView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is absent, and castView throws if the view is not of
    // the field's type, so layout and field types must agree.
    view = finder.findRequiredView(source, R.id.graph_sleep, "field 'sleepGraphView'");
    target.sleepGraphView = finder.castView(view, R.id.graph_sleep, "field 'sleepGraphView'");
    view = finder.findRequiredView(source, R.id.auto_sleep_corrections_description, "field 'autoSleepCorrectionsDescription'");
    target.autoSleepCorrectionsDescription = finder.castView(view, R.id.auto_sleep_corrections_description, "field 'autoSleepCorrectionsDescription'");
    view = finder.findRequiredView(source, R.id.went_to_bed_time, "field 'autoCorrectionWentToBedTime'");
    target.autoCorrectionWentToBedTime = finder.castView(view, R.id.went_to_bed_time, "field 'autoCorrectionWentToBedTime'");
    view = finder.findRequiredView(source, R.id.woke_up_time, "field 'autoCorrectionWokeUpTime'");
    target.autoCorrectionWokeUpTime = finder.castView(view, R.id.woke_up_time, "field 'autoCorrectionWokeUpTime'");
    view = finder.findRequiredView(source, R.id.corrections_intro, "field 'correctionsIntro'");
    target.correctionsIntro = finder.castView(view, R.id.corrections_intro, "field 'correctionsIntro'");
    view = finder.findRequiredView(source, R.id.post_sync_view, "field 'postSyncView'");
    target.postSyncView = finder.castView(view, R.id.post_sync_view, "field 'postSyncView'");
    view = finder.findRequiredView(source, R.id.positive_button, "field 'positiveButton' and method 'onClickPositiveButton'");
    target.positiveButton = finder.castView(view, R.id.positive_button, "field 'positiveButton'");
    // The listener is set on the found view, not through the field, so the handler stays in place
    // even after reset nulls positiveButton.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPositiveButton();
        }
      });
    view = finder.findRequiredView(source, R.id.negative_button, "field 'negativeButton' and method 'onClickNegativeButton'");
    target.negativeButton = finder.castView(view, R.id.negative_button, "field 'negativeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickNegativeButton();
        }
      });
    // The continue button is looked up only for its click handler; it has no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.continue_button, "method 'onClickCorrectionContinue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCorrectionContinue();
        }
      });
  }

  /**
   * Nulls the fields only, so the target drops its view references while the handlers installed in
   * inject stay on the views.
   */
  @Override public void reset(T target) {
    target.sleepGraphView = null;
    target.autoSleepCorrectionsDescription = null;
    target.autoCorrectionWentToBedTime = null;
    target.autoCorrectionWokeUpTime = null;
    target.correctionsIntro = null;
    target.postSyncView = null;
    target.positiveButton = null;
    target.negativeButton = null;
  }
}
