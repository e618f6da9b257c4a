/*
 * Binds an IvyHowToWear2View's video view, back image button and progress overlay into its fields,
 * and attaches debounced click listeners for back and continue. findRequiredView fails with the
 * quoted description when an id is missing. reset nulls the three fields but leaves both listeners
 * on their views.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IvyHowToWear2View$$ViewInjector<T extends IvyHowToWear2View> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131364118, "field 'videoViewIvyHowToWearVideo'");
    target.videoViewIvyHowToWearVideo = finder.castView(view, 2131364118, "field 'videoViewIvyHowToWearVideo'");
    // This view is stored in a field and also gets the onClickBack listener, so one lookup serves
    // both uses. The description names both uses for the missing-view error.
    view = finder.findRequiredView(source, 2131362761, "field 'imageButtonBackIvyHowToWearVideo' and method 'onClickBack'");
    target.imageButtonBackIvyHowToWearVideo = finder.castView(view, 2131362761, "field 'imageButtonBackIvyHowToWearVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, 2131362257, "field 'constraintLayoutProgressBarIvyHowToWearVideo'");
    target.constraintLayoutProgressBarIvyHowToWearVideo = finder.castView(view, 2131362257, "field 'constraintLayoutProgressBarIvyHowToWearVideo'");
    // The continue target is not kept in a field; it only gets a listener.
    view = finder.findRequiredView(source, 2131362110, "method 'onClickContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickContinue();
      }
    });
  }

  @Override public void reset(T target) {
    target.videoViewIvyHowToWearVideo = null;
    target.imageButtonBackIvyHowToWearVideo = null;
    target.constraintLayoutProgressBarIvyHowToWearVideo = null;
  }
}
