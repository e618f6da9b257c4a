/*
 * Binds BreathingExerciseView's fields to views found in the source and wires its click callbacks
 * in one pass. findRequiredView fails with the quoted description if a view is missing, and
 * castView converts each found view to the field's declared type. Two clicks are bound through
 * debouncing listeners that call the target's public click methods. The sync-cancel view gets a
 * listener but no field. reset nulls every injected field and leaves the listeners on the views.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class BreathingExerciseView$$ViewInjector<T extends com.fenrolor.cacao.meditation.breathing.ui.BreathingExerciseView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view1;
    // Each lookup passes a description naming the field, and that description appears in the error
    // raised when the view is absent or of the wrong type.
    view1 = (View) finder.findRequiredView(source, 2131362581, "field 'finishedContainer'");
    target.finishedContainer = finder.castView(view1, 2131362581, "field 'finishedContainer'");
    // screenOverlay is declared as a plain View, so the found view is assigned without a cast.
    view1 = (View) finder.findRequiredView(source, 2131363498, "field 'screenOverlay'");
    target.screenOverlay = view1;
    view1 = (View) finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view1, 2131363899, "field 'toolbar'");
    view1 = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view1, R.id.title, "field 'title'");
    view1 = (View) finder.findRequiredView(source, 2131363699, "field 'summary'");
    target.summary = finder.castView(view1, 2131363699, "field 'summary'");
    view1 = (View) finder.findRequiredView(source, 2131362445, "field 'duration'");
    target.duration = finder.castView(view1, 2131362445, "field 'duration'");
    view1 = (View) finder.findRequiredView(source, 2131362235, "field 'completeMessage'");
    target.completeMessage = finder.castView(view1, 2131362235, "field 'completeMessage'");
    view1 = (View) finder.findRequiredView(source, 2131362852, "field 'introImage'");
    target.introImage = finder.castView(view1, 2131362852, "field 'introImage'");
    view1 = (View) finder.findRequiredView(source, 2131363315, "field 'player'");
    target.player = finder.castView(view1, 2131363315, "field 'player'");
    view1 = (View) finder.findRequiredView(source, R.id.button, "field 'downloadButton'");
    target.downloadButton = finder.castView(view1, R.id.button, "field 'downloadButton'");
    view1 = (View) finder.findRequiredView(source, 2131363909, "field 'topContainer'");
    target.topContainer = finder.castView(view1, 2131363909, "field 'topContainer'");
    view1 = (View) finder.findRequiredView(source, 2131362391, "field 'deviceConnectionView'");
    target.deviceConnectionView = finder.castView(view1, 2131362391, "field 'deviceConnectionView'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view1 = (View) finder.findRequiredView(source, 2131362580, "field 'finishedButton' and method 'onClickSlideButton'");
    target.finishedButton = finder.castView(view1, 2131362580, "field 'finishedButton'");
    // The debouncing listener ignores clicks that arrive too soon after a previous one, so a rapid
    // double tap calls onClickSlideButton once.
    view1.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSlideButton();
        }
      });
    // This view is looked up only to attach its listener, so no field holds it and reset has
    // nothing to clear for it.
    view1 = (View) finder.findRequiredView(source, 2131363849, "method 'onClickSyncCancel'");
    view1.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSyncCancel();
        }
      });
  }

  /**
   * Clearing the fields lets the target drop its view references, while the click listeners stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.finishedContainer = null;
    target.screenOverlay = null;
    target.toolbar = null;
    target.title = null;
    target.summary = null;
    target.duration = null;
    target.completeMessage = null;
    target.introImage = null;
    target.player = null;
    target.downloadButton = null;
    target.topContainer = null;
    target.deviceConnectionView = null;
    target.finishedButton = null;
  }
}
