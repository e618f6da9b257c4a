/*
 * Binds the views of a MeditationExerciseView layout to that view's fields and connects its click
 * and check handlers through ButterKnife's Finder. inject looks up each required view by resource
 * id in source, casts it to the field's type and stores it on the target. Four of those views also
 * get listeners that forward to methods on the target. reset nulls every field that inject set, so
 * the target must not touch those fields after reset until inject runs again.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.leaf.ui.DeviceConnectionView;
import com.fenrolor.cacao.meditation.ui.widget.ExercisePlayerWidget;
import com.fenrolor.cacao.ui.widget.Circle;
import com.fenrolor.cacao.ui.widget.wave.WaveView;
import com.fenrolor.cacao.R;

/**
 * The type parameter lets the same binding serve MeditationExerciseView and any subclass of it.
 */
public class MeditationExerciseView$$ViewInjector<T extends MeditationExerciseView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; the uncast View is still needed afterwards to
    // attach listeners.
    View view;
    // findRequiredView fails with an exception that includes the description string when the id is
    // missing from source; castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, 2131361855, "field 'actionButtonContainer'");
    target.actionButtonContainer = finder.<LinearLayout>castView(view, 2131361855, "field 'actionButtonContainer'");
    view = finder.findRequiredView(source, 2131362581, "field 'finishedContainer'");
    target.finishedContainer = finder.<LinearLayout>castView(view, 2131362581, "field 'finishedContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131363690, "field 'subtitle'");
    target.subtitle = finder.<TextView>castView(view, 2131363690, "field 'subtitle'");
    view = finder.findRequiredView(source, 2131362445, "field 'duration'");
    target.duration = finder.<TextView>castView(view, 2131362445, "field 'duration'");
    view = finder.findRequiredView(source, 2131362543, "field 'explanation'");
    target.explanation = finder.<TextView>castView(view, 2131362543, "field 'explanation'");
    view = finder.findRequiredView(source, 2131363498, "field 'screenOverlay'");
    // No cast is needed here because screenOverlay is declared as a plain View.
    target.screenOverlay = view;
    view = finder.findRequiredView(source, 2131362202, "field 'circle'");
    target.circle = finder.<Circle>castView(view, 2131362202, "field 'circle'");
    view = finder.findRequiredView(source, 2131362235, "field 'completeMessage'");
    target.completeMessage = finder.<TextView>castView(view, 2131362235, "field 'completeMessage'");
    view = finder.findRequiredView(source, 2131363608, "field 'slideContainer'");
    target.slideContainer = finder.<FrameLayout>castView(view, 2131363608, "field 'slideContainer'");
    view = finder.findRequiredView(source, 2131363909, "field 'topContainer'");
    target.topContainer = finder.<RelativeLayout>castView(view, 2131363909, "field 'topContainer'");
    view = finder.findRequiredView(source, 2131363315, "field 'player'");
    target.player = finder.<ExercisePlayerWidget>castView(view, 2131363315, "field 'player'");
    view = finder.findRequiredView(source, 2131364158, "field 'waveView'");
    target.waveView = finder.<WaveView>castView(view, 2131364158, "field 'waveView'");
    view = finder.findRequiredView(source, 2131364159, "field 'wavesContainer'");
    target.wavesContainer = finder.<FrameLayout>castView(view, 2131364159, "field 'wavesContainer'");
    view = finder.findRequiredView(source, 2131362391, "field 'deviceConnectionView'");
    target.deviceConnectionView = finder.<DeviceConnectionView>castView(view, 2131362391, "field 'deviceConnectionView'");
    // The description names both the field and the handler, since this one view serves as a field
    // and a listener source.
    view = finder.findRequiredView(source, 2131364199, "field 'withLeaf' and method 'onCheckChangedWithLeaf'");
    target.withLeaf = finder.<SwitchCompat>castView(view, 2131364199, "field 'withLeaf'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
      ) {
        // This fires for programmatic setChecked calls that change the state as well as for user
        // taps.
        target.onCheckChangedWithLeaf();
      }
    });
    view = finder.findRequiredView(source, 2131362580, "field 'finishedButton' and method 'onClickSlideButton'");
    target.finishedButton = finder.<FrameLayout>castView(view, 2131362580, "field 'finishedButton'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks, so a double tap calls
    // onClickSlideButton once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickSlideButton();
        }
      });
    view = finder.findRequiredView(source, 2131363235, "field 'padlock' and method 'onClickPadlock'");
    target.padlock = finder.<FrameLayout>castView(view, 2131363235, "field 'padlock'");
    // The padlock click is debounced the same way, so a fast double tap calls onClickPadlock once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickPadlock();
        }
      });
    view = finder.findRequiredView(source, 2131363236, "field 'padlockCircle'");
    target.padlockCircle = finder.<Circle>castView(view, 2131363236, "field 'padlockCircle'");
    // The back button and sync cancel view are bound only for their click handlers and have no
    // fields, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, 2131361982, "method 'onClickBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBackButton();
        }
      });
    // Sync cancel ends up in the same presenter call as the back button, because onClickSyncCancel
    // also calls onUpPressed.
    view = finder.findRequiredView(source, 2131363849, "method 'onClickSyncCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickSyncCancel();
        }
      });
  }

  /**
   * Only the 20 fields are cleared. The listeners stay attached to their views and still reference
   * target.
   */
  @Override public void reset(T target) {
    target.actionButtonContainer = null;
    target.finishedContainer = null;
    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.duration = null;
    target.explanation = null;
    target.screenOverlay = null;
    target.circle = null;
    target.completeMessage = null;
    target.slideContainer = null;
    target.topContainer = null;
    target.player = null;
    target.waveView = null;
    target.wavesContainer = null;
    target.deviceConnectionView = null;
    target.withLeaf = null;
    target.finishedButton = null;
    target.padlock = null;
    target.padlockCircle = null;
  }
}
